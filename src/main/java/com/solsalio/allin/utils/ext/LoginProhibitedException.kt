/*
 * IHttpException with no message that is marked Observed, so handle() toasts the generic
 * network-error text.
 */
package com.solsalio.allin.utils.ext

class LoginProhibitedException protected constructor() : IHttpException(null), Observed
