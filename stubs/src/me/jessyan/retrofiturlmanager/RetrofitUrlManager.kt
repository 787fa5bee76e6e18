// Stand-in for me.jessyan:retrofit-url-manager, which no Maven repository serves. It changes
// nothing: with(builder) hands the builder back as it came.
package me.jessyan.retrofiturlmanager

import okhttp3.OkHttpClient

class RetrofitUrlManager private constructor() {

    fun with(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder

    companion object {
        private val instance = RetrofitUrlManager()

        @JvmStatic
        fun getInstance(): RetrofitUrlManager = instance
    }
}
