/*
 * Declares the Retrofit endpoints of a pledge feature: listing pledge configurations, joining a
 * pledge period, raising an amount on it, and reading subscribe, raise and release records. The
 * record listings take the same nullable filters and paging, and Retrofit omits any null query
 * value, so a call with every argument null sends a bare GET. Both write calls are form-encoded
 * and return a PledgeConfig.
 */
package com.solsalio.allin.net.api.service

import com.solsalio.allin.data.PledgeConfig
import com.solsalio.allin.data.RaiseRecord
import com.solsalio.allin.data.ReleaseRecord
import com.solsalio.allin.data.SubscribeRecord
import com.solsalio.allin.net.response.ApiPaging
import com.solsalio.allin.net.response.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PledgeService {
    
    @GET("get_pledges_config_list")
    suspend fun listPledgeConfigs(): ApiResponse<List<PledgeConfig>>

    @GET("get_pledges_record")
    suspend fun listPledgeRecords(
        @Query("pledge_config_id") pledgeConfigId: Long?,
        @Query("pledge_period_config_id") pledgePeriodId: Long?,
        @Query("page_num") pageNum: Int?,
        @Query("page_size") pageSize: Int?
    ): ApiResponse<ApiPaging<SubscribeRecord>>

    /**
     * pledge_period_id and raise_amount are both required; the amount goes out as text.
     */
    @FormUrlEncoded
    @POST("pledge_nexus_raise")
    suspend fun raisePledge(
        @Field("pledge_period_id") pledgePeriodId: Long,
        @Field("raise_amount") raiseAmount: String
    ): ApiResponse<PledgeConfig>

    @GET("get_raise_record")
    suspend fun listRaiseRecords(
        @Query("pledge_config_id") pledgeConfigId: Long?,
        @Query("pledge_period_config_id") pledgePeriodId: Long?,
        @Query("page_num") pageNum: Int?,
        @Query("page_size") pageSize: Int?
    ): ApiResponse<ApiPaging<RaiseRecord>>

    /**
     * invite_user_id is omitted from the form when null, so joining works without an inviter.
     */
    @FormUrlEncoded
    @POST("pledge_nexus")
    suspend fun joinPledge(
        @Field("pledge_period_id") pledgePeriodId: Long,
        @Field("invite_user_id") inviteUserId: Long?
    ): ApiResponse<PledgeConfig>

    /**
     * Adds an is_raise filter, sent as an Int, to the shared record filters.
     */
    @GET("get_release_record")
    suspend fun listReleaseRecords(
        @Query("pledge_config_id") pledgeConfigId: Long?,
        @Query("pledge_period_config_id") pledgePeriodId: Long?,
        @Query("is_raise") isRaise: Int?,
        @Query("page_num") pageNum: Int?,
        @Query("page_size") pageSize: Int?
    ): ApiResponse<ApiPaging<ReleaseRecord>>

    companion object
}
