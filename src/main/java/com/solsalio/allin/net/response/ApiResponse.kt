/*
 * Wraps each JSON reply of the app's services for the shared base response type; every accessor
 * reads one field, and Gson also fills msg from "reason" and count from "total".
 */
package com.solsalio.allin.net.response

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard
import com.valnotec.net.response.BaseResponse

@IgnoredOnProguard
data class ApiResponse<out T>(
    val code: Int,
    @SerializedName(value = "msg", alternate = ["reason"])
    val msg: String,
    val data: T,
    @SerializedName(value = "count", alternate = ["total"])
    val count: Int
) : BaseResponse<T>() {

    override val isNoLogin: Boolean
        get() = code == 11011

    /**
     * Exactly three codes count as success; any other code, 11011 included, is a failure whose
     * text is msg.
     */
    override val isSuccess: Boolean
        get() = code == 200 || code == 888 || code == 0
    override val responseCode: Int
        get() = code
    override val responseMsg: String
        get() = msg
    override val responseData: T
        get() = data
    override val responseCount: Int
        get() = count
    override val responseError: String
        get() = msg

}
