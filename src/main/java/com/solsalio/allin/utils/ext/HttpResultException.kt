/*
 * Failed-response error that keeps the server message, which handle() shows as a toast because it
 * is Observed.
 */
package com.solsalio.allin.utils.ext

class HttpResultException(message: String?) : IHttpException(message), Observed
