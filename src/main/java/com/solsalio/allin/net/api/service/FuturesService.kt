/*
 * Declares the Retrofit endpoints of a futures trading API: placing market, limit and stop orders,
 * closing or adding to positions, cancelling orders, adjusting margin and leverage, and reading
 * markets, assets, orders and position history. Retrofit generates the implementation, and each
 * suspend call builds one HTTP request whose relative path is resolved against the base URL of the
 * Retrofit instance that creates it. The response body is converted into the ApiResponse type
 * named in the signature. Writes are POST requests with form-encoded fields, and reads are GET
 * requests with query parameters. The interface keeps no state, so any needed order of calls, such
 * as getting a position id before closing that position, is left to callers.
 */
package com.solsalio.allin.net.api.service

import com.solsalio.allin.data.FuturesAsset
import com.solsalio.allin.data.FuturesAssetFlow
import com.solsalio.allin.data.FuturesConditional
import com.solsalio.allin.data.FuturesLeverage
import com.solsalio.allin.data.FuturesMarketData
import com.solsalio.allin.data.FuturesMarketDeal
import com.solsalio.allin.data.FuturesMarketDepth
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.data.FuturesOrder
import com.solsalio.allin.data.FuturesOrderDeal
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.data.FuturesPositionMargin
import com.solsalio.allin.data.FuturesUserPreference
import com.solsalio.allin.net.response.ApiPaging
import com.solsalio.allin.net.response.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FuturesService {

    @FormUrlEncoded
    @POST("order/market")
    suspend fun createMarketOrder(
        @Field("market") market: String,
        @Field("side") side: Int,
        @Field("quantity") quantity: String?,
        @Field("margin") margin: String?,
        @Field("option") option: Int,
        @Field("is_stop") isConditional: Boolean,
        @Field("stop_loss_price") stopLossPrice: String,
        @Field("stop_loss_price_type") stopLossPriceType: Int,
        @Field("take_profit_price") takeProfitPrice: String,
        @Field("take_profit_price_type") takeProfitPriceType: Int
    ): ApiResponse<*>

    /**
     * Uses the same fields as createMarketOrder, plus a required price and effect_type, so a limit
     * order always carries its price while quantity and margin stay optional.
     */
    @FormUrlEncoded
    @POST("order/limit")
    suspend fun createLimitOrder(
        @Field("market") market: String,
        @Field("side") side: Int,
        @Field("price") price: String,
        @Field("quantity") quantity: String?,
        @Field("margin") margin: String?,
        @Field("effect_type") effectType: Int,
        @Field("option") option: Int,
        @Field("is_stop") isConditional: Boolean,
        @Field("stop_loss_price") stopLossPrice: String,
        @Field("stop_loss_price_type") stopLossPriceType: Int,
        @Field("take_profit_price") takeProfitPrice: String,
        @Field("take_profit_price_type") takeProfitPriceType: Int
    ): ApiResponse<*>

    /**
     * stop_price, stop_price_type and cut_price are always sent, and order_price is dropped from
     * the body when null.
     */
    @FormUrlEncoded
    @POST("order/stop")
    suspend fun createStopOrder(
        @Field("market") market: String,
        @Field("side") side: Int,
        @Field("stop_price") stopPrice: String,
        @Field("stop_price_type") stopPriceType: Int,
        @Field("quantity") quantity: String?,
        @Field("margin") margin: String?,
        @Field("cut_price") cutPrice: String,
        @Field("order_price") orderPrice: String?
    ): ApiResponse<Unit>

    /**
     * quantity is required here, while option is omitted when null; the data comes back typed as
     * an Int.
     */
    @FormUrlEncoded
    @POST("position/close/market")
    suspend fun closePositionMarket(
        @Field("market") market: String,
        @Field("position_id") positionId: Long,
        @Field("quantity") quantity: String,
        @Field("option") option: Int?
    ): ApiResponse<Int>

    /**
     * Both effect_type and option are left out of the form when their arguments are null.
     */
    @FormUrlEncoded
    @POST("position/close/limit")
    suspend fun closePositionLimit(
        @Field("market") market: String,
        @Field("position_id") positionId: Long,
        @Field("price") price: String,
        @Field("quantity") quantity: String,
        @Field("effect_type") effectType: Int?,
        @Field("option") option: Int?
    ): ApiResponse<*>

    /**
     * Sends all four stop-loss and take-profit values for one position id; none of them can be
     * omitted.
     */
    @FormUrlEncoded
    @POST("position/close/stop")
    suspend fun closePositionWithStop(
        @Field("market") market: String,
        @Field("position_id") positionId: Long,
        @Field("stop_loss_price") stopLossPrice: String,
        @Field("stop_loss_price_type") stopLossPriceType: Int,
        @Field("take_profit_price") takeProfitPrice: String,
        @Field("take_profit_price_type") takeProfitPriceType: Int
    ): ApiResponse<Unit>

    /**
     * path fills the {path} segment of position/add/{path}. Retrofit URL-encodes it by default, so
     * a slash in the value becomes %2F instead of adding a segment. price is omitted when null.
     */
    @FormUrlEncoded
    @POST("position/add/{path}")
    suspend fun addToPosition(
        @Path("path") path: String,
        @Field("market") market: String,
        @Field("position_id") positionId: Long,
        @Field("quantity") quantity: String,
        @Field("price") price: String?
    ): ApiResponse<*>

    @FormUrlEncoded
    @POST("order/cancel")
    suspend fun cancelOrder(
        @Field("market") market: String,
        @Field("order_id") orderId: Long
    ): ApiResponse<*>

    /**
     * When market is null, the field is dropped and the request carries no market key at all.
     */
    @FormUrlEncoded
    @POST("order/cancel/all")
    suspend fun cancelAllOrders(
        @Field("market") market: String?
    ): ApiResponse<Unit>

    /**
     * order_id comes from a String here, unlike the Long in cancelOrder, so callers pass the stop
     * order's id as text.
     */
    @FormUrlEncoded
    @POST("order/stop/cancel")
    suspend fun cancelStopOrder(
        @Field("market") market: String,
        @Field("order_id") orderId: String
    ): ApiResponse<*>

    @FormUrlEncoded
    @POST("order/stop/cancel/all")
    suspend fun cancelAllStopOrders(
        @Field("market") market: String?
    ): ApiResponse<Unit>

    /**
     * Shares the position/margin path with updatePositionMargin: GET reads the margin and POST
     * changes it.
     */
    @GET("position/margin")
    suspend fun fetchPositionMargin(
        @Query("position_id") positionId: Long,
        @Query("market") market: String
    ): ApiResponse<FuturesPositionMargin>

    @FormUrlEncoded
    @POST("position/margin")
    suspend fun updatePositionMargin(
        @Field("market") market: String,
        @Field("position_id") positionId: Long,
        @Field("type") type: Int,
        @Field("quantity") quantity: String
    ): ApiResponse<Unit>

    @GET("market/list")
    suspend fun listMarkets(): ApiResponse<List<FuturesMarketData>>

    /**
     * The states arrive as a map keyed by string, not as a list.
     */
    @GET("market/state/all")
    suspend fun listMarketStates(): ApiResponse<Map<String, FuturesMarketState>>

    @GET("market/deals")
    suspend fun listMarketDeals(
        @Query("market") market: String
    ): ApiResponse<List<FuturesMarketDeal>>

    /**
     * merge is optional and is left out of the query when null.
     */
    @GET("market/depth")
    suspend fun getMarketDepth(
        @Query("market") market: String,
        @Query("merge") merge: String?
    ): ApiResponse<FuturesMarketDepth>

    @FormUrlEncoded
    @POST("user/market/collect")
    suspend fun collectMarket(
        @Field("market") market: String?
    ): ApiResponse<Unit>

    /**
     * Each kline row comes back as a list of strings, so callers parse the numbers themselves.
     * Null start_time and end_time are omitted from the query.
     */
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
     * Uses the same setting/leverage path as getLeverage. leverage is sent as text, together with
     * a required position_type.
     */
    @FormUrlEncoded
    @POST("setting/leverage")
    suspend fun setLeverage(
        @Field("market") market: String,
        @Field("leverage") leverage: String,
        @Field("position_type") positionType: Int
    ): ApiResponse<Unit>

    @GET("asset/query")
    suspend fun queryAssets(): ApiResponse<Map<String, FuturesAsset>>

    /**
     * The result is paged through ApiPaging. page and page_size are non-null, so they are always
     * sent, while the asset, business and time filters drop out when null.
     */
    @GET("asset/history")
    suspend fun listAssetHistory(
        @Query("asset") asset: String?,
        @Query("business") business: String?,
        @Query("start_time") startTime: Long?,
        @Query("end_time") endTime: Long?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): ApiResponse<ApiPaging<FuturesAssetFlow>>

    /**
     * Pending, finished and deal listings share one pattern: market, and for some the time range,
     * are optional filters, while page and page_size are mandatory.
     */
    @GET("order/pending")
    suspend fun listPendingOrders(
        @Query("market") market: String?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): ApiResponse<ApiPaging<FuturesOrder>>

    @GET("order/stop/pending")
    suspend fun listPendingStopOrders(
        @Query("market") market: String?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): ApiResponse<ApiPaging<FuturesConditional>>

    @GET("order/finished")
    suspend fun listFinishedOrders(
        @Query("market") market: String?,
        @Query("start_time") startTime: Long?,
        @Query("end_time") endTime: Long?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): ApiResponse<ApiPaging<FuturesOrder>>

    @GET("order/stop/finished")
    suspend fun listFinishedStopOrders(
        @Query("market") market: String?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): ApiResponse<ApiPaging<FuturesConditional>>

    @GET("order/deals")
    suspend fun listOrderDeals(
        @Query("market") market: String?,
        @Query("start_time") startTime: Long?,
        @Query("end_time") endTime: Long?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): ApiResponse<ApiPaging<FuturesOrderDeal>>

    /**
     * Unlike position history, pending positions come back as a plain list with no paging.
     */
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
     * The empty companion object gives the interface a Companion that extension functions can
     * target.
     */
    companion object
}
