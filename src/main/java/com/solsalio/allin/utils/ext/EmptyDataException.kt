/*
 * An IHttpException that carries no message and has only a protected constructor.
 */
package com.solsalio.allin.utils.ext

class EmptyDataException protected constructor() : IHttpException(null)
