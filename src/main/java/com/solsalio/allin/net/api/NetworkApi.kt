/*
 * Overrides BaseNetworkApi's hooks that receive and return the OkHttp and Retrofit builders,
 * reached through one lazily created instance. The client gets header, token, inspection and
 * logging interceptors, 20-second timeouts and a custom DNS resolver, and Retrofit gets a Gson
 * converter.
 */
package com.solsalio.allin.net.api

import com.solsalio.allin.net.dns.HttpDns
import com.solsalio.allin.net.interceptor.HeadInterceptor
import com.solsalio.allin.net.interceptor.TokenInterceptor
import com.google.gson.GsonBuilder
import com.valnotec.net.api.BaseNetworkApi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tech.linjiang.pandora.network.OkHttpInterceptor
import java.util.concurrent.TimeUnit

class NetworkApi : BaseNetworkApi() {
    companion object {
        /**
         * SYNCHRONIZED ensures NetworkApi is constructed once even when several threads reach
         * instance together.
         */
        val instance: NetworkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetworkApi()
        }
    }

    override fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // OkHttp runs application interceptors in the order they are added. The header and token
        // interceptors therefore change the request before the logger, added last, records it, and
        // the logger sees the response first on the way back.
        builder.addInterceptor(HeadInterceptor())
        builder.addInterceptor(TokenInterceptor())
        builder.addInterceptor(OkHttpInterceptor())
        val logInterceptor = HttpLoggingInterceptor(HttpLogger())
        // BODY logs headers and full bodies of every request and response through HttpLogger.
        logInterceptor.level = HttpLoggingInterceptor.Level.BODY
        builder.addInterceptor(logInterceptor)
        builder.connectTimeout(20L, TimeUnit.SECONDS)
        builder.readTimeout(20L, TimeUnit.SECONDS)
        builder.writeTimeout(20L, TimeUnit.SECONDS)
        val hspDns = HttpDns()
        builder.dns(hspDns)
        return builder
    }

    override fun configureRetrofit(builder: Retrofit.Builder): Retrofit.Builder {
        val gson = GsonBuilder().create()
        val factory = GsonConverterFactory.create(gson)
        builder.addConverterFactory(factory)
        return builder
    }

}
