/*
 * Open IOException base for this package's HTTP errors; the message may be null.
 */
package com.solsalio.allin.utils.ext

import java.io.IOException

open class IHttpException(message: String?) : IOException(message)
