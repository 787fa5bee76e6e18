package com.solsalio.allin.ui.dialog.trades.mini

import com.solsalio.allin.data.FuturesMarketState

/**
 * Returns null as the key for every market state it receives.
 */
class ItemKeyLambda : (FuturesMarketState) -> Any? {
    override fun invoke(item: FuturesMarketState): Any? = null
}
