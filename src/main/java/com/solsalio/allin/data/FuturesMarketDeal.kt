package com.solsalio.allin.data

import com.solsalio.allin.utils.ext.localized
import com.valnotec.base.IgnoredOnProguard

/**
 * One trade of a futures market; type is "buy" or "sell", time in seconds.
 */
@IgnoredOnProguard
data class FuturesMarketDeal(
    val id: Long,
    val time: Double,
    val type: String,
    val price: Double,
    val amount: Double
) {
    /** The side as shown: the buy label for "buy", the sell label for anything else. */
    val typeExt: String
        get() = localized(if (type == "buy") "futures_detail_text_buy" else "futures_detail_text_sell")
}
