/*
 * Declares the Retrofit endpoints of a prediction feature whose paths sit under clairvoy, plus one
 * translation call. Every method returns ApiResponse<GuessData>, so the response type does not
 * tell the endpoints apart, and callers must know which part of GuessData each one fills. Listings
 * page with page_num and page_size, and topic-specific calls put the topic id into the URL path.
 */
package com.solsalio.allin.net.api.service

import com.solsalio.allin.data.GuessData
import com.solsalio.allin.net.response.ApiResponse
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GuessService {
    
    @GET("clairvoy/categories")
    suspend fun listCategories(): ApiResponse<GuessData>

    /**
     * category_id is dropped from the query when null, while status and both paging values are
     * always sent.
     */
    @GET("clairvoy/topics")
    suspend fun listTopics(
        @Query("status") status: Int,
        @Query("category_id") categoryId: Long?,
        @Query("page_num") pageNum: Int,
        @Query("page_size") pageSize: Int
    ): ApiResponse<GuessData>

    @GET("clairvoy/topics/hot")
    suspend fun listHotTopics(): ApiResponse<GuessData>

    @GET("clairvoy/topics/{topicId}")
    suspend fun getTopic(
        @Path("topicId") topicId: Long
    ): ApiResponse<GuessData>

    @GET("clairvoy/account/topics/{topicId}/votes")
    suspend fun listTopicVotes(
        @Path("topicId") topicId: Long,
        @Query("page_num") pageNum: Int,
        @Query("page_size") pageSize: Int
    ): ApiResponse<GuessData>

    @GET("clairvoy/account/topics")
    suspend fun listAccountTopics(
        @Query("status") status: Int,
        @Query("page_num") pageNum: Int,
        @Query("page_size") pageSize: Int
    ): ApiResponse<GuessData>

    /**
     * Sends the JsonObject as the raw request body through the configured converter, not as form
     * fields or query parameters.
     */
    @POST("clairvoy/account/topics/vote")
    suspend fun voteOnTopic(@Body body: JsonObject): ApiResponse<GuessData>

    /**
     * Also takes a JsonObject body, so the fields to translate are whatever the caller puts into
     * it.
     */
    @POST("translation/translate")
    suspend fun translate(@Body body: JsonObject): ApiResponse<GuessData>

    @GET("clairvoy/account/balance")
    suspend fun getAccountBalance(): ApiResponse<GuessData>

    @GET("clairvoy/recently-votes")
    suspend fun listRecentVotes(): ApiResponse<GuessData>

    @GET("clairvoy/account/transactions")
    suspend fun listAccountTransactions(
        @Query("page_num") pageNum: Int,
        @Query("page_size") pageSize: Int
    ): ApiResponse<GuessData>

    @GET("clairvoy/account/topics/{topicId}/transactions")
    suspend fun listTopicTransactions(
        @Path("topicId") topicId: Long
    ): ApiResponse<GuessData>

    /**
     * The empty companion object only gives extension functions a receiver.
     */
    companion object
}
