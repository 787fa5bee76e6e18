/*
 * Holds one page of list results. The alternate names let Gson fill it from replies that use
 * different keys for the size and the records.
 */
package com.solsalio.allin.net.response

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class ApiPaging<out T>(
    val count: Int,
    val page: Int,
    @SerializedName(value = "page_size", alternate = ["total"])
    val pageSize: Int,
    @SerializedName(value = "records", alternate = ["data", "orders", "trades", "list"])
    val records: List<@UnsafeVariance T>?
)
