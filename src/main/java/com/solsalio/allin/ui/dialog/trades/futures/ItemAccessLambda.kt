package com.solsalio.allin.ui.dialog.trades.futures

import com.solsalio.allin.data.FuturesMarketState

/**
 * Content type provider for LazyColumn items: reads the item and returns null.
 */
class ItemAccessLambda(
    private val items: List<FuturesMarketState>
) :
    (Int) -> Any? {
    /**
     * An index outside items throws here; every valid index shares the null content type.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
