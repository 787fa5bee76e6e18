// Stand-in for the unserved GeeTest captcha SDK (a verification service that can't be reached here).
// It keeps the calls the app makes and the callbacks it registers: a verification passes at once and
// hands the success listeners a result made for this captcha id, as the service would after a solve.
package com.geetest.captcha

import android.content.Context
import java.util.UUID

class GTCaptcha4Client private constructor(private val context: Context) {
    fun interface OnSuccessListener {
        fun onSuccess(success: Boolean, result: String?)
    }

    fun interface OnFailureListener {
        fun onFailure(errorMessage: String?)
    }

    private var captchaId: String? = null
    private val successListeners = mutableListOf<OnSuccessListener>()
    private val failureListeners = mutableListOf<OnFailureListener>()

    fun init(captchaId: String, config: GTCaptcha4Config?): GTCaptcha4Client = apply { this.captchaId = captchaId }

    fun addOnSuccessListener(listener: OnSuccessListener) = apply { successListeners += listener }

    fun addOnFailureListener(listener: OnFailureListener) = apply { failureListeners += listener }

    fun verifyWithCaptcha(): GTCaptcha4Client = apply {
        val id = captchaId
        if (id == null) {
            failureListeners.forEach { it.onFailure("""{"code":"-1","msg":"not initialised"}""") }
        } else {
            val result = """{"captcha_id":"$id","lot_number":"${UUID.randomUUID()}",""" +
                """"pass_token":"${UUID.randomUUID()}","gen_time":"${System.currentTimeMillis() / 1000}","captcha_output":"${UUID.randomUUID()}"}"""
            successListeners.forEach { it.onSuccess(true, result) }
        }
    }

    fun destroy() {
        successListeners.clear()
        failureListeners.clear()
    }

    companion object {
        @JvmStatic
        fun getClient(context: Context) = GTCaptcha4Client(context)
    }
}
