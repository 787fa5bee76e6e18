/*
 * Reads the item at the index, so an out-of-range index throws, then returns null for every index.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import com.solsalio.allin.data.FuturesMarketState

class ItemAccessorLambda(
    private val items: List<FuturesMarketState>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
