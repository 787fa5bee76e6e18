package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.runtime.State
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.FuturesHelper
import kotlin.comparisons.compareValues

/**
 * Market index comparator to sort markets based on their original index in viewState
 */
class MarketIndexComparator(
    private val viewState: State<FuturesHelper.ViewState>
) :
    Comparator<FuturesMarketState> {
    /**
     * Markets absent from viewState get index -1, so they sort before every known market. The names
     * are listed again on each comparison.
     */
    override fun compare(a: FuturesMarketState, b: FuturesMarketState): Int {
        val indexA = viewState.value.marketConfigList
            .map { it.name }
            .indexOf(a.market)
        val indexB = viewState.value.marketConfigList
            .map { it.name }
            .indexOf(b.market)
        return compareValues(indexA, indexB)
    }
}
