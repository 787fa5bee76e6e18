/*
 * Positions on the selected market sort first; compareValues(o2 match, o1 match) returns negative
 * when only o1 matches, and zero when both or neither match.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.runtime.MutableState
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.page.futures.FuturesViewModel.ViewState

class PositionMarketComparator(private val state: MutableState<ViewState>) : Comparator<FuturesPosition> {
    override fun compare(o1: FuturesPosition, o2: FuturesPosition): Int {
        return compareValues(
            o2.market == state.value.marketState?.market,
            o1.market == state.value.marketState?.market
        )
    }
}
