/*
 * Sends each request on and rewrites any 400 reply to status 200, keeping its message, headers and
 * body.
 */
package com.solsalio.allin.net.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

/**
 * 拦截请求
 */
class TokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        chain as RealInterceptorChain
        val response = chain.proceed(chain.request())
        if (response.code == 400) {
            // All other status codes pass through unchanged.
            return response.newBuilder().code(200).message(response.message).build()
        }
        return response
    }
}
