package com.solsalio.allin.utils.ext

/**
 * Marks an exception whose message handle() shows as a toast.
 */
interface Observed
