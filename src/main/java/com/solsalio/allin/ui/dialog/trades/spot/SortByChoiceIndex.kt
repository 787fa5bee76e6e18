/*
 * Orders tickers by the position of their symbol in spotChoice. A symbol that is absent gets -1
 * and sorts first; with spotChoice ["B","A"], the order is C, B, A.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import androidx.compose.runtime.MutableState
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.ui.helper.MarketHelper

internal class SortByChoiceIndex(
    private val state: MutableState<MarketHelper.ViewState>
) : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int =
        compareValues(
            state.value.spotChoice.indexOf(o1.symbol),
            state.value.spotChoice.indexOf(o2.symbol)
        )
}
