/*
 * Holds one futures asset-flow record, read by Gson with user_id mapped through SerializedName,
 * and converts it to a BillFlow or TransferRecord. Both conversions classify the entry by matching
 * business exactly against localText results.
 */
package com.solsalio.allin.data

import com.solsalio.allin.utils.ext.formatNumber
import com.solsalio.allin.utils.ext.localText
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class FuturesAssetFlow(
    val id: Long,
    val business: String,
    val asset: String,
    val time: Double,
    val balance: Double,
    val change: Double,

    @SerializedName("user_id")
    val userId: Long,
) {
    /**
     * The numeric argument is 4 for trade, 5 for either transfer direction and 0 otherwise, so
     * funding and fee entries get 0.
     */
    fun getBillFlow() =
        BillFlow(
            "0",
            "0",
            when (business) {
                localText("asset_bill_futures_text_trade") -> 4
                localText("asset_bill_futures_text_transfer_in"), localText("asset_bill_futures_text_transfer_out") -> 5
                else -> 0
            },
            asset,
            formatNumber(6, 1, change),
            when (business) {
                // When branches match in order and the first hit wins; an unmatched business
                // string becomes its own label.
                localText("asset_bill_futures_text_trade") -> localText("asset_bill_business_text_pnl")
                localText("asset_bill_futures_text_transfer_in") -> localText("asset_bill_futures_type_text_transfer_frm")
                localText("asset_bill_futures_text_transfer_out") -> localText("asset_bill_futures_type_text_transfer_to")
                localText("asset_bill_futures_text_funding") -> localText("asset_bill_futures_type_text_fee")
                localText("asset_bill_futures_text_fee") -> localText("asset_bill_futures_type_text_commission")
                else -> business
            },
            time = time.toLong()
        )

    /**
     * Any business but transfer-in, including trade or fee, reads as futures to funding; status is
     * always success text, and toLong truncates time.
     */
    fun getTransferData() = TransferRecord(
        tokenName = asset,
        from =
        if (business == localText("asset_bill_futures_text_transfer_in")) {
            "FUNDING ACCOUNT"
        } else {
            "FUTURES ACCOUNT"
        },
        to =
        if (business == localText("asset_bill_futures_text_transfer_in")) {
            "FUTURES ACCOUNT"
        } else {
            "FUNDING ACCOUNT"
        },
        amount = change,
        status = localText("asset_bill_transfer_status_text_success"),
        id = "0",
        createAt = time.toLong()
    )
}
