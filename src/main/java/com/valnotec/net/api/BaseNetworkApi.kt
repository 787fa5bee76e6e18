/*
 * Builds a Retrofit service for an interface class and base URL, letting a subclass adjust the
 * OkHttp client first and then the Retrofit builder, which already holds the built client.
 */
package com.valnotec.net.api

import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit

abstract class BaseNetworkApi {

    fun <T> createService(c: Class<T>, baseUrl: String): T {
        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)
        // The client builder is wrapped by RetrofitUrlManager before the subclass hook can
        // configure it.
        val client = RetrofitUrlManager.getInstance().with(OkHttpClient.Builder())!!

        val configuredClient = configureClient(client)//配置客户端
        builder.client(configuredClient.build())

        val configuredBuilder = configureRetrofit(builder)//配置retrofit

        val retrofit = configuredBuilder.build()

        return retrofit.create(c)
    }

    abstract fun configureRetrofit(builder: Retrofit.Builder): Retrofit.Builder
    abstract fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder

}
