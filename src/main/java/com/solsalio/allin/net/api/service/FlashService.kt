package com.solsalio.allin.net.api.service

import com.solsalio.allin.data.FlashAsset
import com.solsalio.allin.data.FlashFrequency
import com.solsalio.allin.data.FlashPosition
import com.solsalio.allin.data.FlashSymbolData
import com.solsalio.allin.net.response.ApiPaging
import com.solsalio.allin.net.response.ApiResponse
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 闪电合约
 */
interface FlashService {
    /**
     * 查询频率选项列表
     */
    @GET("category/3/options/circle")
    suspend fun getFrequencyOptions(@Header("identify") userId: String): ApiResponse<ApiPaging<FlashFrequency>>

    /**
     * 查询合约账户资产数据
     * @param amountKind 金额类型
     */
    @GET("finance/summary")
    suspend fun getFinanceSummary(
        @Header("identify") userId: String,
        @Query("amountKind") amountKind: Int
    ): ApiResponse<FlashAsset>


    /**
     * 查询交易对列表
     */
    @GET("prod/items")
    suspend fun getProductItems(@Header("identify") userId: String): ApiResponse<ApiPaging<FlashSymbolData>>

    /**
     * 创建合约订单
     */
    @POST("options")
    suspend fun createOption(
        @Header("identify") userId: String,
        @Body param: JsonObject,
    ): ApiResponse<Unit?>

    /**
     * 查询合约订单（持仓、已平仓）
     */
    @GET("options")
    suspend fun getOptions(
        @Header("identify") userId: String,
        @Query("pageSize") pageSize: Int,
        @Query("status") status: Int,
        @Query("accountKind") accountKind: Int
    ): ApiResponse<ApiPaging<FlashPosition>>
}
