/*
 * Orders market states by the position of their market name in futuresChoice, which is read from
 * viewState on each comparison. Names missing from that list get -1 and sort first.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.runtime.MutableState

import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.MarketHelper

import java.util.Comparator

import kotlin.comparisons.compareValues

class MarketSortByIndex<T>(private val viewState: MutableState<MarketHelper.ViewState>) : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        viewState.value.futuresChoice.indexOf((a as FuturesMarketState).market),
        viewState.value.futuresChoice.indexOf((b as FuturesMarketState).market)
    )
}
