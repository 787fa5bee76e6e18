/*
 * Holds one asset ledger entry read from JSON, with the key ID mapped to id, and turns it into
 * display models. billFlow builds a BillFlow for the bill list and transferData builds a
 * TransferRecord for the transfer history. Both are rebuilt from billKind, amount, coin and
 * createTime on each read, so nothing is cached.
 */
package com.solsalio.allin.data

import com.solsalio.allin.utils.ext.formatNumber
import com.solsalio.allin.utils.ext.localizedString
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class FlashAssetFlow(
    @SerializedName("ID")
    val id: Long,
    val billKind: Long,
    val billNo: String,
    val amount: Double,
    val balance: Double,
    val coin: String,
    val createTime: Long,
) {
    val billFlow: BillFlow
        get() {
            val savedCoin = coin
            val savedAmount = formatNumber(6, 1, amount)
            // Bill kinds 6, 16 and 35 or 36 map to detail types 3, 4 and 5; every other kind,
            // including 7, gets 0 even though it has its own business text.
            val savedBillType = when (billKind) {
                6L -> 3
                16L -> 4
                35L -> 5
                36L -> 5
                else -> 0
            }
            val savedBusinessText = when (billKind) {
                6L -> localizedString("asset_bill_business_text_trade")
                7L -> localizedString("asset_bill_business_text_fee")
                16L -> localizedString("asset_bill_business_text_pnl")
                35L -> localizedString("asset_bill_business_text_transfer_in")
                36L -> localizedString("asset_bill_business_text_transfer_out")
                else -> localizedString("asset_bill_business_text_unknown")
            }
            val savedCreateTime = createTime
            // The entry carries no id or order id of its own here, so both are fixed at "0".
            return  BillFlow(
                id = "0",
                orderId = "0",
                detailType = savedBillType,
                coinName = savedCoin,
                amount = savedAmount,
                business = savedBusinessText,
                time = savedCreateTime
            )
        }

    val transferData: TransferRecord
        get() {
            val savedAmount = amount
            val savedBillKind = billKind
            val savedCreateTime = createTime
            // Only kind 35 reads as a transfer into the options account; any other kind, such as
            // 36, shows the funding account as the destination.
            val from = if (savedBillKind == 35L) "FUNDING ACCOUNT" else "OPTIONS ACCOUNT"
            val to = if (savedBillKind == 35L) "OPTIONS ACCOUNT" else "FUNDING ACCOUNT"
            val result =
                localizedString("asset_bill_transfer_status_text_success")
            return TransferRecord(coin, from, to, savedAmount, result, "0", savedCreateTime)
        }
}
