/*
 * Reads the ticker at the given index from the list, then returns null, so an out-of-range index
 * throws.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

import kotlin.jvm.functions.Function1

class SpotItemsListKeyLambda(val items: List<SpotTickerData>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        this.items[index]
        return null
    }
}
