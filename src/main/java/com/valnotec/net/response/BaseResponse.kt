package com.valnotec.net.response

/**
 * What every server reply offers the request helpers: success and login state, code, message,
 * payload and count, whatever field names the reply itself uses.
 */
abstract class BaseResponse<out T> {
    abstract val isSuccess: Boolean
    abstract val isNoLogin: Boolean
    abstract val responseCode: Int
    abstract val responseMsg: String
    abstract val responseData: T
    abstract val responseCount: Int
    abstract val responseError: String
}
