/*
 * Declares Retrofit suspend GET calls for shared reference data, each returning its payload
 * wrapped in ApiResponse, and a few of them allow day-long caching.
 */
package com.solsalio.allin.net.api.service

import com.solsalio.allin.data.Announcement
import com.solsalio.allin.data.Banner
import com.solsalio.allin.data.Coin
import com.solsalio.allin.data.Country
import com.solsalio.allin.data.CurrencyRate
import com.solsalio.allin.data.IpData
import com.solsalio.allin.data.VersionInfo
import com.solsalio.allin.net.response.ApiPaging
import com.solsalio.allin.net.response.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface CommonService {

    @GET("get_version")
    suspend fun getVersion(): ApiResponse<VersionInfo?>

    @GET("get_app_banners")
    suspend fun getAppBanners(): ApiResponse<List<Banner?>?>

    @GET("get_translate")
    suspend fun getTranslate(@Query("platform") platform: String): ApiResponse<Map<String, String>?>

    @GET("get_announcements")
    suspend fun getAnnouncements(@Query("page_size") pageSize: Int, @Query("page_num") page: Int): ApiResponse<ApiPaging<Announcement>?>

    /**
     * This header goes out with the request and allows a stored response up to 86400 seconds (one
     * day) old to be reused when the OkHttp client has a cache.
     */
    @GET("get_countries")
    @Headers("Cache-Control: public, max-age=86400")
    suspend fun getCountries(): ApiResponse<List<Country?>?>

    @GET("get_currency_rate")
    @Headers("Cache-Control: public, max-age=86400")
    suspend fun getCurrencyRate(): ApiResponse<List<CurrencyRate>>

    /**
     * Retrofit leaves out any query parameter whose value is null. Passing null for tokenName,
     * pageSize or page drops it from the URL, while all, being a non-null Int, is always sent.
     */
    @GET("get_tokens")
    suspend fun getTokens(
        @Query("token_name") tokenName: String?,
        @Query("page_size") pageSize: Int?,
        @Query("page_num") page: Int?,
        @Query("all") all: Int
        ): ApiResponse<ApiPaging<Coin>?>

    //获取IP信息
    @GET("get_ip")
    suspend fun getIp(): ApiResponse<IpData?>

}
