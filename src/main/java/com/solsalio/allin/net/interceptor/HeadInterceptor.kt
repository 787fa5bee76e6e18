/*
 * Adds identifying headers to every outgoing request before it goes on down the chain: app
 * version, platform, channel, device id, language and the WebView user agent. An authorization
 * header built from the stored token is added only when three things hold: the user is logged in,
 * the request has no such header yet, and its path is neither of the two login endpoints.
 */
package com.solsalio.allin.net.interceptor

import android.provider.Settings
import android.webkit.WebSettings

import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.utils.ext.currentContext

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class HeadInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast throws if the chain is not OkHttp's own chain class.
        chain as RealInterceptorChain
        val request = chain.request()
        val builder = request.newBuilder()
        with(AppConfig.Pref) {
            if (isLogin && request.headers["AUTHORIZATION"] == null && !listOf("/v2/user/login_state", "/v2/user/login").contains(
                    request.url.toUri().path
                )
            ) {
                builder.addHeader("AUTHORIZATION", "Bearer" + token).build()
            }
        }
        builder.addHeader("versionName", "1.1.12").build()
        builder.addHeader("platform", "ANDROID").build()
        builder.addHeader("channel", "local").build()
        // The device id is the Android ID, then an underscore, then the package name.
        builder.addHeader(
            "device_id",
            Settings.Secure.getString(currentContext().contentResolver, Settings.Secure.ANDROID_ID)
                    + "_com.solsalio.allin"
        )
        builder.addHeader("Accept-Language", AppConfig.Pref.language).build()
        builder.addHeader("User-Agent", WebSettings.getDefaultUserAgent(currentContext()))
        return chain.proceed(builder.build())
    }
}
