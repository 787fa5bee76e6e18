package com.solsalio.allin.net.api.service

import com.solsalio.allin.data.AssetData
import com.solsalio.allin.data.AssetDepositAddress
import com.solsalio.allin.data.AssetDepositDetail
import com.solsalio.allin.data.AssetFlow
import com.solsalio.allin.data.AssetFlowConfig
import com.solsalio.allin.data.AssetPayConfig
import com.solsalio.allin.data.AssetWithdrawAddress
import com.solsalio.allin.data.AssetWithdrawDetail
import com.solsalio.allin.data.Assets
import com.solsalio.allin.data.TransferConfigData
import com.solsalio.allin.data.TransferRecord
import com.solsalio.allin.net.response.ApiPaging
import com.solsalio.allin.net.response.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 资产相关接口
 */
interface AssetService {

    /**
     * 获取总资产折算（法币）
     */
    @GET("get_total_asset")
    suspend fun getTotalAsset(): ApiResponse<Assets?>

    /**
     * 获取资产列表
     * @param all 需要展示所有代币:1,不展示:0
     */
    @GET("get_asset_list")
    suspend fun getAssetList(
        @Query("page_size") pageSize: Int,
        @Query("page_num") pageNum: Int,
        @Query("all") all: Int
    ): ApiResponse<AssetData?>

    /**
     * 获取币种最小充/提
     */
    @GET("get_deposit_config")
    suspend fun getDepositConfig(): ApiResponse<AssetPayConfig?>

    /**
     * 获取币种最小充/提
     */
    @GET("get_withdraw_config")
    suspend fun getWithdrawConfig(): ApiResponse<AssetPayConfig?>

    /**
     * 获取账户类型
     */
    @GET("get_transfer_config")
    suspend fun getTransferConfig(): ApiResponse<Map<String, TransferConfigData>>

    /**
     * 获取账户流水
     */
    @GET("get_asset_flow_business")
    suspend fun getAssetFlowBusiness(): ApiResponse<List<AssetFlowConfig>?>

    /**
     * 获取资金流水
     */
    @GET("get_asset_flow_list")
    suspend fun getAssetFlowList(
        @Query("token_name") tokenName: String?,
        @Query("start") start: Long?,
        @Query("end") end: Long?,
        @Query("page_size") pageSize: Int,
        @Query("page_num") pageNum: Int,
        @Query("business_id") businessId: Long?
    ): ApiResponse<ApiPaging<AssetFlow>>


    /**
     * 获取指定币种地址
     */
    @GET("find_address")
    suspend fun findAddress(
        @Query("token_name") tokenName: String,
        @Query("chain_name") chainName: String
    ): ApiResponse<ApiPaging<AssetDepositAddress>?>


    /**
     * 获取充币详情
     */
    @GET("get_recharge")
    suspend fun getDepositDetail(@Query("id") depositId: Long): ApiResponse<AssetDepositDetail?>

    /**
     * 获取提币详情
     */
    @GET("get_withdraw")
    suspend fun getWithdrawDetail(@Query("id") depositId: Long): ApiResponse<AssetWithdrawDetail?>


    /**
     * 获取注册地址列表
     */
    @GET("find_withdraw_address")
    suspend fun findWithdrawAddress(@Query("network") network: String): ApiResponse<List<AssetWithdrawAddress>?>


    /**
     * 删除地址
     */
    @FormUrlEncoded
    @POST("del_withdraw_address")
    suspend fun deleteWithdrawAddress(@Field("id") id: Long): ApiResponse<Unit?>


    /**
     * 验证提币地址
     */
    @FormUrlEncoded
    @POST("verify_withdraw_address")
    suspend fun verifyWithdrawAddress(
        @Field("network") coinName: String,
        @Field("address") address: String
    ): ApiResponse<Unit?>


    /**
     * 增加提币地址
     */
    @FormUrlEncoded
    @POST("ins_withdraw_address")
    suspend fun insertWithdrawAddress(
        @Field("id") id: Long,
        @Field("network") coinName: String,
        @Field("address") address: String,
        @Field("coin") encodeAddress: String,
        @Field("remark") note: String
    ): ApiResponse<Unit?>


    /**
     * 用户内部转账
     */
    @FormUrlEncoded
    @POST("transfer")
    suspend fun transfer(
        @Field("token_name") tokenName: String,
        @Field("amount") amount: String,
        @Field("from") from: String,
        @Field("to") to: String
    ): ApiResponse<Unit?>

    /**
     * 提币
     * @param isInternalWithdraw 是否平台内部提币
     * @param toUserId 接收人id
     *
     */
    @FormUrlEncoded
    @POST("withdraw_submit")
    suspend fun submitWithdraw(
        @Field("chain_name") chainName: String?,
        @Field("token_name") tokenName: String,
        @Field("amount") amount: String,
        @Field("to_address") walletAddress: String?,
        @Field("is_internal_withdraw") isInternalWithdraw: Int,
        @Field("to_user_id") toUserId: Long?,
        @Field("to_user_email") toEmail: String?,
        @Field("to_user_phone") toUserPhone: String?,
        @Field("to_user_country") toUserCountryId: String?,
        @Field("to_user_phone_code") toUserPhoneCountryCode: String?,
        @Field("email_code") emailCode: String?,
        @Field("phone_code") phoneCode: String?,
        @Field("google_check_code") googleCheckCode: String?
    ): ApiResponse<AssetWithdrawDetail?>

    /**
     * 获取内部转账列表
     */
    @GET("get_transfer_list")
    suspend fun getTransferList(
        @Query("token_name") tokenName: String?,
        @Query("from") from: String?,
        @Query("to") to: String?,
        @Query("start") startTime: Long?,
        @Query("end") endTime: Long?,
        @Query("page_size") pageSize: Int,
        @Query("page_num") pageNum: Int
    ): ApiResponse<ApiPaging<TransferRecord?>?>

}
