/*
 * Holds a shared captcha client and config, and turns the client's callback-based verification
 * into a suspending call.
 */
package com.solsalio.allin.utils

import com.solsalio.allin.data.GeeTestData
import com.geetest.captcha.GTCaptcha4Client
import com.geetest.captcha.GTCaptcha4Config

import kotlinx.coroutines.suspendCancellableCoroutine

object GeeTestUtils {

    var config: GTCaptcha4Config? = null

    var client: GTCaptcha4Client? = null

    /**
     * Registers new success and failure listeners bound to this continuation, then starts
     * verification; the result is parsed GeeTestData or null.
     */
    suspend fun verifyWithCaptcha(): GeeTestData? = suspendCancellableCoroutine { cont ->
        client?.run {
            addOnSuccessListener(VerifySuccessListener(cont))
            addOnFailureListener(VerifyFailureListener(cont))
            verifyWithCaptcha()
        }
    }

}
