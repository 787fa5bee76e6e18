/*
 * Completes a pending captcha verification by parsing the client's JSON result into GeeTestData
 * with Gson.
 */
package com.solsalio.allin.utils

import com.solsalio.allin.data.GeeTestData
import com.geetest.captcha.GTCaptcha4Client
import com.google.gson.Gson

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class VerifySuccessListener(val continuation: CancellableContinuation<GeeTestData?>) :
    GTCaptcha4Client.OnSuccessListener {
    override fun onSuccess(success: Boolean, result: String?) {
        // Resumes only while the coroutine is still active and the verification reports success;
        // otherwise the callback does nothing.
        if (continuation.isActive && success) {
            continuation.resume(Gson().fromJson(result!!, GeeTestDataTypeToken().type))
        }
    }
}
