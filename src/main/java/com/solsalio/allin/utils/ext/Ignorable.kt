/*
 * Marker interface with no members; types tag themselves by implementing it.
 */
package com.solsalio.allin.utils.ext

interface Ignorable
