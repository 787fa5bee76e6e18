/*
 * Ends a pending captcha verification on failure by resuming its coroutine with null; the error
 * message is ignored.
 */
package com.solsalio.allin.utils

import com.solsalio.allin.data.GeeTestData
import com.geetest.captcha.GTCaptcha4Client

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class VerifyFailureListener(val continuation: CancellableContinuation<GeeTestData?>) :
    GTCaptcha4Client.OnFailureListener {
    override fun onFailure(errorMessage: String?) {
        continuation.resume(null)
    }
}
