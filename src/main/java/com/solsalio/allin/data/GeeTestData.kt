package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

/**
 * The result of a passed GeeTest captcha, sent with the user requests that ask for one.
 */
@IgnoredOnProguard
data class GeeTestData(
    @SerializedName("captcha_id")
    val captchaId: String,
    @SerializedName("lot_number")
    val lotNumber: String,
    @SerializedName("pass_token")
    val passToken: String,
    @SerializedName("gen_time")
    val genTime: String,
    @SerializedName("captcha_output")
    val captchaOutput: String
)
