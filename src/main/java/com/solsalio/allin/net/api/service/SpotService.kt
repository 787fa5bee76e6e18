/*
 * Declares the spot-trading HTTP endpoints as Retrofit suspend functions, covering tickers, depth,
 * recent trades, klines, balances, order placement, cancellation and order queries. GET methods
 * put their arguments in the query string, while the POST methods are form-encoded, so each
 * argument becomes a form field. Retrofit drops any query or field argument left at its null
 * default, so those parameters act as optional filters. Every call yields an ApiResponse, and
 * getTradeOrders, getLastOrders and getBalanceHistory wrap their lists in ApiPaging, selected by
 * page_num and page_size. Prices, quantities and stop prices are sent as strings, and cancelOrder
 * and getOrderDetail both address an order by symbol plus order_id.
 */
package com.solsalio.allin.net.api.service

import com.solsalio.allin.data.SpotAsset
import com.solsalio.allin.data.SpotAssetFlow
import com.solsalio.allin.data.SpotHistoryOrder
import com.solsalio.allin.data.SpotKline
import com.solsalio.allin.data.SpotOrder
import com.solsalio.allin.data.SpotOrderDetail
import com.solsalio.allin.data.SpotRecommend
import com.solsalio.allin.data.SpotTicker
import com.solsalio.allin.data.SpotTickerDepth
import com.solsalio.allin.data.SpotTrade
import com.solsalio.allin.data.SpotTradeOrder
import com.solsalio.allin.net.response.ApiPaging
import com.solsalio.allin.net.response.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * [现货模块] 相关接口
 */
interface SpotService {

    /**
     * 1. 获取行情列表
     */
    @GET("tickers")
    suspend fun getTicker(
        @Query("ticker_id") tickerId: Long? = null,
        @Query("symbol") symbol: String? = null
    ): ApiResponse<SpotTicker>

    /**
     * 2. 下单交易
     */
    @FormUrlEncoded
    @POST("orders/place")
    suspend fun placeOrder(
        @Field("ticker_id") tickerId: Long,
        @Field("symbol") symbol: String,
        @Field("order_type") orderType: Int,
        @Field("order_sub_type") orderSubType: Int,
        @Field("side") side: Int,
        @Field("price") price: String,
        @Field("quantity") quantity: String,
        @Field("stop_price") stopPrice: String
    ): ApiResponse<Any>

    /**
     * 3. 交易页面推荐
     */
    @GET("tickers/recommend")
    suspend fun getRecommendations(): ApiResponse<SpotRecommend>

    /**
     * 4. 查询资产,根据币种名称查询一个或所有
     */
    @GET("balance")
    suspend fun getBalance(
        @Query("coin_name") coinName: String? = null
    ): ApiResponse<List<SpotAsset>>

    /**
     * 5. 交易记录
     */
    @GET("orders/more")
    suspend fun getHistoryOrders(
        @Query("ticker_id") tickerId: Long? = null,
        @Query("symbol") symbol: String? = null,
        @Query("page_size") pageSize: Int,
        @Query("page_num") pageNum: Int,
        @Query("side") side: Int? = null,
        @Query("start") start: Long? = null,
        @Query("end") end: Long? = null,
        @Query("status") status: Int? = null
    ): ApiResponse<SpotHistoryOrder>

    /**
     * 6. 交易记录 > 当前委托订单
     * 说明: 枚举参数均为数字。
     */
    @GET("orders/tradesmore")
    suspend fun getTradeOrders(
        @Query("ticker_id") tickerId: Long? = null,
        @Query("symbol") symbol: String? = null,
        @Query("page_size") pageSize: Int,
        @Query("page_num") pageNum: Int,
        @Query("side") side: Int? = null,
        @Query("start") start: Long? = null,
        @Query("end") end: Long? = null,
        @Query("status") status: Int? = null
    ): ApiResponse<ApiPaging<SpotTradeOrder>>

    /**
     * 7. 最后成交订单
     * 说明: 查询最后成交订单, 返回分页结构。
     */
    @GET("orders/last")
    suspend fun getLastOrders(
        @Query("ticker_id") tickerId: Long? = null,
        @Query("symbol") symbol: String? = null,
        @Query("page_size") pageSize: Int,
        @Query("page_num") pageNum: Int,
        @Query("side") side: Int? = null,
        @Query("start") start: Long? = null,
        @Query("end") end: Long? = null
    ): ApiResponse<ApiPaging<SpotOrder>>

    /**
     * 8. 资产记录
     */
    @GET("balance/history")
    suspend fun getBalanceHistory(
        @Query("coin_name") coinName: String? = null,
        @Query("business_id") businessId: Long? = null,
        @Query("page_size") pageSize: Int,
        @Query("page_num") pageNum: Int,
        @Query("start") start: Long? = null,
        @Query("end") end: Long? = null
    ): ApiResponse<ApiPaging<SpotAssetFlow>>

    /**
     * 9. K线数据
     */
    @GET("tickers/kline")
    suspend fun getKlines(
        @Query("symbol") symbol: String,//交易对
        @Query("t") t: String,//时间类型
        @Query("size") size: Int,//数量
        @Query("last_time") lastTime: Long? = null
    ): ApiResponse<List<SpotKline>>

    /**
     * 10. 交易明细
     */
    @GET("tickers/trade")
    suspend fun getRecentTrades(
        @Query("symbol") symbol: String
    ): ApiResponse<List<SpotTrade>>

     /**
     * 11. 挂单和买单
     */
    @GET("tickers/depth")
    suspend fun getTickerDepth(
        @Query("symbol") symbol: String,
        @Query("merge") merge: String? = null
    ): ApiResponse<SpotTickerDepth>

     /**
     * 12. 取消委托
     */
    @FormUrlEncoded
    @POST("orders/cancel")
    suspend fun cancelOrder(
        @Field("symbol") symbol: String,
        @Field("order_id") orderId: Long
    ): ApiResponse<Any>

    /**
     * 13. 批量取消挂单
     */
    @FormUrlEncoded
    @POST("orders/batchcancel")
    suspend fun batchCancelOrders(
        @Field("ticker_id") tickerId: Long? = null,
        @Field("symbol") symbol: String? = null
    ): ApiResponse<Any>

    /**
     * 14. 查询某个订单信息
     */
    @GET("orders/detail")
    suspend fun getOrderDetail(
        @Query("symbol") symbol: String,
        @Query("order_id") orderId: Long
    ): ApiResponse<SpotOrderDetail>

    /**
     * The empty companion object gives SpotService a Companion receiver, so extension functions or
     * properties can be declared on SpotService.Companion and called as if they were static
     * members of the interface; it holds no members itself.
     */
    companion object
}
