/*
 * Sorts conditionals so those whose market equals the currently selected market come first;
 * compareValues(false, true) is negative, so a matching o1 beats a non-matching o2.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.runtime.MutableState
import com.solsalio.allin.data.FuturesConditional
import com.solsalio.allin.ui.page.futures.FuturesViewModel.ViewState

class ConditionalMarketComparator(private val state: MutableState<ViewState>) : Comparator<FuturesConditional> {
    override fun compare(o1: FuturesConditional, o2: FuturesConditional): Int {
        return compareValues(
            o2.market == state.value.marketState?.market,
            o1.market == state.value.marketState?.market
        )
    }
}
