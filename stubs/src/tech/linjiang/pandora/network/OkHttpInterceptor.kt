// Stand-in for the Pandora debug tool's network interceptor (com.github.whataa:pandora), which no
// Maven repository serves. It records nothing and passes the request on.
package tech.linjiang.pandora.network

import okhttp3.Interceptor
import okhttp3.Response

class OkHttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
