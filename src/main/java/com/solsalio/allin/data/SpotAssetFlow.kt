package com.solsalio.allin.data

import com.solsalio.allin.utils.ext.formatValue
import com.solsalio.allin.utils.ext.localizedString
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

/**
 * 现货资产流水记录
 *
 * @property businessId 业务ID
 *
 * @property eventId 事件ID
 *
 * @property business 业务类型
 *
 * @property coinName 币种
 *
 * @property note 备注
 *
 * @property change 交易金额
 *
 * @property balance 账户余额
 *
 * @property timestamp 时间戳
 *
 */
@IgnoredOnProguard
data class SpotAssetFlow(
    @SerializedName("business_id") val businessId: Long,
    @SerializedName("event_id") val eventId: Long,
    val business: String,
    @SerializedName("coin_name") val coinName: String,
    val note: String,
    val change: Double,
    val balance: Double,
    val timestamp: Double,
) {

    /**
     * Builds a bill entry. id keeps the raw business id as text, while detailType carries the
     * mapped code below.
     */
    fun getBillFlow(): BillFlow {
        val typeStr = this.businessId.toString()
        val eventStr = this.eventId.toString()
        val coinStr = this.coinName
        val cashChangeStr = formatValue(6, 1, this.change)
        val oldBusinessId = this.businessId
        // 3 = trade, 1/2 = transfer in/out, anything else = unknown
        val type = when (oldBusinessId) {
            3L -> 3
            // Transfer in and out share code 5, so direction survives only in type and
            // description.
            1L, 2L -> 5
            else -> 0
        }
        val description = when (oldBusinessId) {
            0L -> localizedString("asset_bill_business_text_unknown")
            1L -> localizedString("asset_bill_business_text_transfer_in")
            2L -> localizedString("asset_bill_business_text_transfer_out")
            3L -> localizedString("asset_bill_business_text_trade")
            else -> localizedString("asset_bill_business_text_unknown")
        }
        val remark = this.note
        // toLong truncates toward zero and drops any fractional part; NaN becomes 0.
        val timestampLong = this.timestamp.toLong()
        return BillFlow(
            id = typeStr,
            orderId = eventStr,
            detailType = type,
            coinName = coinStr,
            amount = cashChangeStr,
            business = description,
            note = remark,
            time = timestampLong
        )
    }


    /**
     * Only businessId 1 maps to funding-to-spot; every other id, including trades, maps to
     * spot-to-funding. Status is always the success text.
     */
    fun getTransferData(): TransferRecord {
        return TransferRecord(
            tokenName = this.coinName,
            from = if (this.businessId == 1L) "FUNDING ACCOUNT" else "SPOT ACCOUNT",
            to = if (this.businessId == 1L) "SPOT ACCOUNT" else "FUNDING ACCOUNT",
            amount = this.change,
            status = localizedString("asset_bill_transfer_status_text_success"),
            id = this.eventId.toString(),
            createAt = this.timestamp.toLong(),
        )
    }

}
