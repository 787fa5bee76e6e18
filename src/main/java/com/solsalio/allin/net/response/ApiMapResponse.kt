/*
 * Wraps a server reply whose data is a map and exposes it through the base response fields.
 */
package com.solsalio.allin.net.response

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard
import com.valnotec.net.response.BaseResponse

@IgnoredOnProguard
data class ApiMapResponse<out T>(
    val code: Int,
    @SerializedName(value = "msg", alternate = ["reason"])
    val msg: String,
    val data: Map<String, Any>,
    @SerializedName(value = "count", alternate = ["total"])
    val count: Int
) : BaseResponse<T>() {

    /**
     * Reads the total from the data map, not from the count field. A missing key gives 0, and a
     * non-number value throws.
     */
    private val countExt: Int
        get() = if (data.containsKey("total")) (data["total"] as Number).toInt() else 0

    /**
     * Uses the first map value as the payload, which throws on an empty map.
     */
    private val dataExt: T
        get() = data.values.first() as T

    override val isNoLogin: Boolean
        get() = code == 11011

    /**
     * Three codes count as success, while 11011 marks a session that is not logged in.
     */
    override val isSuccess: Boolean
        get() = code == 200 || code == 888 || code == 0
    override val responseCode: Int
        get() = code
    override val responseMsg: String
        get() = msg
    override val responseData: T
        get() = dataExt
    override val responseCount: Int
        get() = countExt
    override val responseError: String
        get() = msg

}
