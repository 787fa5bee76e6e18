/*
 * Sorts futures rows by each market's index among the names of the first group in the shared view
 * state, which is read again on every comparison.
 */
package com.solsalio.allin.ui.page.market

import androidx.compose.runtime.MutableState
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.FuturesHelper

/**
 * 期货列表排序
 */
class FuturesMarketOrder(
    private val viewStateHolder: MutableState<FuturesHelper.ViewState>
) : Comparator<FuturesMarketState> {

    override fun compare(a: FuturesMarketState, b: FuturesMarketState): Int {
        // indexOf returns -1 for a market that is not listed, so it sorts ahead of listed ones;
        // first() throws if groups is empty.
        val order1 = viewStateHolder.value.groups.first()
            .map { it.name }.indexOf(a.market)
        val order2 = viewStateHolder.value.groups.first()
            .map { it.name }.indexOf(b.market)
        return compareValues(order1, order2)
    }

}
