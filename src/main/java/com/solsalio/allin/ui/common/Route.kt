package com.solsalio.allin.ui.common

import android.net.Uri
import com.solsalio.allin.data.AssetCoin
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.findCoinImageUrl
import com.solsalio.allin.ui.page.assets.bill.AssetsBillInfo
import com.solsalio.allin.utils.ext.toJson

/**
 * Routes that pages build from their data, as the route strings the graph registers; a list or a
 * record goes into its segment as URI-encoded JSON.
 */
object Route {

    /** The coin picker of the bill page: the coins of the funding account, picked by search type 1. */
    val ToAssetsBillFilter: String
        get() = "assets_coin_search/%s/%s/1".format(
            Uri.encode(AssetsHelper.state.value.fundingAssets.map {
                AssetCoin(it.tokenName.findCoinImageUrl(), it.tokenName, it.tokenWholeName)
            }.toJson()),
            Uri.encode(emptyList<String>().toJson())
        )

    /**
     * The detail page of a bill row by its detailType: 1 deposit and 2 withdraw by the record id, 3
     * trade and 4 PnL by the row itself, 5 by the transfer it stands for.
     */
    fun ToAssetsBillDetail(info: AssetsBillInfo): String = when (info.billFlow.detailType) {
        1 -> "assets_deposit_bill_detail/${info.billFlow.orderId}"
        2 -> "assets_withdraw_bill_detail/${info.billFlow.orderId}/false"
        3 -> "assets_trade_bill_detail/${Uri.encode(info.billFlow.toJson())}"
        4 -> "assets_pnl_bill_detail/${Uri.encode(info.billFlow.toJson())}/${Uri.encode(info.note)}"
        else -> "assets_transfer_bill_detail/${Uri.encode(info.transferData.toJson())}"
    }
}
