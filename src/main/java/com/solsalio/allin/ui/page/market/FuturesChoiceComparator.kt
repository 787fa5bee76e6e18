/*
 * Orders futures markets by the position of their market name in the current futuresChoice list,
 * read from state on every comparison. Names missing from that list get index -1 and sort before
 * every listed market.
 */
package com.solsalio.allin.ui.page.market

import androidx.compose.runtime.State

import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.MarketHelper

import java.util.Comparator

class FuturesChoiceComparator(
    private val state: State<MarketHelper.ViewState>
) : Comparator<FuturesMarketState> {

    override fun compare(first: FuturesMarketState, second: FuturesMarketState): Int {
        val firstIndex = state.value.futuresChoice.indexOf(first.market)
        val secondIndex = state.value.futuresChoice.indexOf(second.market)
        return compareValues(firstIndex, secondIndex)
    }

}
