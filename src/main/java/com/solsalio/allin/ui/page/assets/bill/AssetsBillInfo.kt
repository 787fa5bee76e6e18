package com.solsalio.allin.ui.page.assets.bill

import com.solsalio.allin.data.AssetFlow
import com.solsalio.allin.data.BillFlow
import com.solsalio.allin.data.FuturesAssetFlow
import com.solsalio.allin.data.SpotAssetFlow
import com.solsalio.allin.data.TransferRecord
import com.solsalio.allin.utils.ext.formatAmount

/**
 * One row of a bill list, whatever account it comes from: the row as shown, the transfer it stands
 * for when detailType is 5, and the label of the market for a futures PnL row.
 */
data class AssetsBillInfo(
    val billFlow: BillFlow,
    val transferData: TransferRecord? = null,
    val note: String = billFlow.note
) {
    constructor(flow: AssetFlow) : this(flow.billFlow, flow.transferData)
    constructor(flow: SpotAssetFlow) : this(flow.getBillFlow(), flow.getTransferData())
    constructor(flow: FuturesAssetFlow) : this(flow.getBillFlow(), flow.getTransferData(), "${flow.asset} Perpetual")

    /** A transfer record is shown as a transfer row from its source account to its target. */
    constructor(record: TransferRecord) : this(
        BillFlow(
            id = record.id,
            orderId = record.id,
            detailType = 5,
            coinName = record.tokenName,
            amount = formatAmount(6, 1, record.amount),
            business = "${record.fromExt} → ${record.toExt}",
            time = record.createAt
        ),
        record
    )
}
