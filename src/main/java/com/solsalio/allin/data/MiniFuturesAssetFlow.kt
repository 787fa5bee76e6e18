package com.solsalio.allin.data

import com.solsalio.allin.utils.ext.formatDouble
import com.solsalio.allin.utils.ext.localizedString
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class MiniFuturesAssetFlow(
    val id: Long,
    val business:String,
    val asset:String,
    val time:Double,
    val balance:Double,
    val change:Double,
    @SerializedName("user_id") val userId:Long
) {
    /**
     * Business values must match exactly and case-sensitively; anything else gets detailType 0 and an
     * empty business. The Double time is truncated toward zero into time.
     */
    fun getBillFlow() = BillFlow(
        id = "0",
        orderId = "0",
        detailType = when(business) {
            "Fee" -> 0
            "Trade" -> 4
            "Funding" -> 0
            "Transfer In" -> 5
            "Transfer Out" -> 5
            else -> 0
        },
        coinName = asset,
        amount = formatDouble(6, 1, change),
        business = when(business) {
            "Fee" -> localizedString("asset_bill_futures_type_text_commission")
            "Trade" -> localizedString("asset_bill_business_text_pnl")
            "Funding" -> localizedString("asset_bill_futures_type_text_fee")
            "Transfer In" -> localizedString("asset_bill_futures_type_text_transfer_frm")
            "Transfer Out" -> localizedString("asset_bill_futures_type_text_transfer_to")
            else -> ""
        },
        time = time.toLong())

    /**
     * Every business other than "Transfer In", even a non-transfer, maps to mini futures to
     * funding, and status is always the success text.
     */
    fun getTransferData() = TransferRecord(
        tokenName = asset,
        from = if (business == "Transfer In") "FUTURES ACCOUNT" else "MINI FUTURES ACCOUNT",
        to = if (business == "Transfer In") "MINI FUTURES ACCOUNT" else "FUNDING ACCOUNT",
        amount = change,
        status = localizedString("asset_bill_transfer_status_text_success"),
        id = "0",
        createAt = time.toLong()
    )
}
