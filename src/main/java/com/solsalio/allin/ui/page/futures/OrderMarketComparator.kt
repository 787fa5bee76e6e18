/*
 * Orders on the selected market sort ahead of others: with o1 matching and o2 not,
 * compareValues(false, true) is negative, so o1 comes first; equal matches tie.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.runtime.MutableState
import com.solsalio.allin.data.FuturesOrder
import com.solsalio.allin.ui.page.futures.FuturesViewModel.ViewState

class OrderMarketComparator(private val state: MutableState<ViewState>) : Comparator<FuturesOrder> {
    override fun compare(o1: FuturesOrder, o2: FuturesOrder): Int {
        return compareValues(
            o2.market == state.value.marketState?.market,
            o1.market == state.value.marketState?.market
        )
    }
}
