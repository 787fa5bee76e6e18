/*
 * Holds one balance-change entry read from JSON and builds two view objects from it: a BillFlow
 * for bill lists and a TransferRecord for transfers. Both getters branch on businessId and are
 * rebuilt on each read.
 */
package com.solsalio.allin.data

import android.os.Parcelable

import com.solsalio.allin.utils.ext.formatAmount
import com.solsalio.allin.utils.ext.localizedText
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

import kotlinx.parcelize.Parcelize

@Parcelize
@IgnoredOnProguard
data class AssetFlow(
    @SerializedName("token_name") val tokenName: String,
    val amount: Double,
    @SerializedName("before_balance") val beforeBalance: Double,
    @SerializedName("after_balance") val afterBalance: Double,
    @SerializedName("before_frozen") val beforeFrozen: Double,
    @SerializedName("after_frozen") val afterFrozen: Double,
    val business: String,//业务类型
    val note: String,
    @SerializedName("business_id") val businessId: Long, //业务子编码
    @SerializedName("event_id") val eventId: Long,//关联业务事件id
    @SerializedName("create_at") val createAt: Long
) : Parcelable {
    val billFlow: BillFlow
        get() {
            // Both ids are the numeric codes as decimal strings, so businessId 22 becomes "22".
            val id = "$businessId"
            val orderId = "$eventId"
            val value = formatAmount(6, 1, amount)
            // For example, businessId 3 gives type 1, 7 gives type 2, 24 gives type 5, and any
            // unlisted code such as 5 gives type 0.
            val type = when (businessId) {
                3L -> 1
                4L, 7L, 8L -> 2
                //划转
                21L, 22L, 26L,28L,30L,
                23L,24L,25L,27L,29L,
                -> 5

                else -> 0
            }
            return BillFlow(
                id,
                orderId,
                type,
                tokenName,
                value,
                business,
                time = createAt
            )
        }
    val transferData: TransferRecord
        get() {
            // Sources come only from codes 21, 22, 26, 28 and 30, and destinations only from 23,
            // 24, 25, 27 and 29. One side therefore falls back to FUNDING ACCOUNT, so code 24
            // gives FUNDING ACCOUNT to FUTURES ACCOUNT.
            val from = when (businessId) {
                21L -> "SPOT ACCOUNT"
                22L -> "FUTURES ACCOUNT"
                26L -> "GUESS ACCOUNT"
                28L -> "OPTIONS ACCOUNT"
                30L -> "MINI FUTURES ACCOUNT"
                else -> "FUNDING ACCOUNT"
            }
            val to = when (businessId) {
                23L -> "SPOT ACCOUNT"
                24L -> "FUTURES ACCOUNT"
                25L -> "GUESS ACCOUNT"
                27L -> "OPTIONS ACCOUNT"
                29L -> "MINI FUTURES ACCOUNT"
                else -> "FUNDING ACCOUNT"
            }

            // The status is always the localized success text, and the id is the event id.
            return TransferRecord(
                from = from,
                to = to,
                tokenName = tokenName,
                amount = amount,
                status = "asset_bill_transfer_status_text_success".localizedText(),
                id = "$eventId",
                createAt = createAt,
            )
        }
}
