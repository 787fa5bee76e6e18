/*
 * Orders spot tickers by the position of their symbol in spotChoice, looked up in the current
 * state on each comparison. Symbols not in that list get index -1 and sort first.
 */
package com.solsalio.allin.ui.page.market

import androidx.compose.runtime.State

import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.ui.helper.MarketHelper

import java.util.Comparator

class SpotChoiceComparator(
    private val state: State<MarketHelper.ViewState>
) : Comparator<SpotTickerData> {

    override fun compare(first: SpotTickerData, second: SpotTickerData): Int {
        val firstIndex = state.value.spotChoice.indexOf(first.symbol)
        val secondIndex = state.value.spotChoice.indexOf(second.symbol)
        return compareValues(firstIndex, secondIndex)
    }

}
