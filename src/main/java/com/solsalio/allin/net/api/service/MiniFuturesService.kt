/*
 * Declares a smaller Retrofit futures API with fewer inputs than FuturesService. It opens
 * positions by amount, closes them by id, and reads markets, leverage, assets, positions and
 * funding. Its relative paths overlap those of FuturesService, so which server a call reaches
 * depends on the base URL of the Retrofit instance that builds it. Reads are GET requests with
 * query parameters, and writes are form-encoded POST requests.
 */
package com.solsalio.allin.net.api.service

import com.solsalio.allin.data.FuturesAsset
import com.solsalio.allin.data.FuturesLeverage
import com.solsalio.allin.data.FuturesMarketData
import com.solsalio.allin.data.FuturesMarketDeal
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.data.FuturesPositionFunding
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.data.FuturesUserPreference
import com.solsalio.allin.net.response.ApiPaging
import com.solsalio.allin.net.response.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MiniFuturesService {

    /**
     * A position is opened with just market, side and amount. There is no quantity, margin or stop
     * fields here, and all three values are always sent.
     */
    @FormUrlEncoded
    @POST("position/open/market")
    suspend fun openPositionMarket(
        @Field("market") market: String,
        @Field("side") side: Int,
        @Field("amount") amount: String
    ): ApiResponse<*>

    /**
     * Sends only market and position_id, with no quantity field, unlike the full
     * closePositionMarket in FuturesService.
     */
    @FormUrlEncoded
    @POST("position/close/market")
    suspend fun closePositionMarket(
        @Field("market") market: String,
        @Field("position_id") positionId: Long
    ): ApiResponse<*>

    @GET("market/list")
    suspend fun listMarkets(): ApiResponse<List<FuturesMarketData>>

    @GET("market/state/all")
    suspend fun listMarketStates(): ApiResponse<Map<String, FuturesMarketState>>

    @GET("market/deals")
    suspend fun listMarketDeals(
        @Query("market") market: String
    ): ApiResponse<List<FuturesMarketDeal>>

    @FormUrlEncoded
    @POST("user/market/collect")
    suspend fun collectMarket(
        @Field("market") market: String?
    ): ApiResponse<Unit>

    @GET("market/kline")
    suspend fun getKline(
        @Query("market") market: String,
        @Query("type") type: String,
        @Query("start_time") startTime: Long?,
        @Query("end_time") endTime: Long?
    ): ApiResponse<List<List<String>>>

    @GET("user/preference")
    suspend fun getUserPreference(): ApiResponse<FuturesUserPreference>

    @GET("setting/leverage")
    suspend fun getLeverage(
        @Query("market") market: String
    ): ApiResponse<FuturesLeverage>

    /**
     * Sends leverage without a position_type field, unlike setLeverage in FuturesService.
     */
    @FormUrlEncoded
    @POST("setting/leverage")
    suspend fun setLeverage(
        @Field("market") market: String,
        @Field("leverage") leverage: String
    ): ApiResponse<Unit>

    @GET("asset/query")
    suspend fun queryAssets(): ApiResponse<Map<String, FuturesAsset>>

    @GET("position/pending")
    suspend fun listPendingPositions(
        @Query("market") market: String?
    ): ApiResponse<List<FuturesPosition>>

    @GET("position/history")
    suspend fun listPositionHistory(
        @Query("market") market: String?,
        @Query("start_time") startTime: Long?,
        @Query("end_time") endTime: Long?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): ApiResponse<ApiPaging<FuturesPositionHistory>>

    /**
     * The result is typed as a paged ApiPaging, yet the call takes no page or page_size, so it
     * always asks for whatever page the server returns by default.
     */
    @GET("position/funding")
    suspend fun listPositionFundings(
        @Query("market") market: String,
        @Query("position_id") positionId: Long
    ): ApiResponse<ApiPaging<FuturesPositionFunding>>

    companion object
}
