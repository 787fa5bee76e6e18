package com.solsalio.allin.utils.ext

/**
 * Thrown when the server answers that the user is not logged in. Not Observed, so handle() shows
 * no toast for it.
 */
class NoLoginException(message: String?) : IHttpException(message)
