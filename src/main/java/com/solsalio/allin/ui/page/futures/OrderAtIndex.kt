package com.solsalio.allin.ui.page.futures

import com.solsalio.allin.data.FuturesOrder

// Content type for the order at the given index; every item shares the null type.
class OrderAtIndex(private val orders: List<FuturesOrder>) : (Int) -> Any? {

    /**
     * Reads the order anyway, so an index outside the list throws.
     */
    override fun invoke(index: Int): Any? {
        orders[index]
        return null
    }
}
