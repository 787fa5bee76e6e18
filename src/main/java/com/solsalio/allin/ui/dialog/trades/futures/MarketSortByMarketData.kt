package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.runtime.State

import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.FuturesHelper

import java.util.Comparator

import kotlin.comparisons.compareValues

/**
 * Sorts by position in marketData. Unmatched markets get -1 and come first. Each comparison
 * rebuilds the name list, so the cost grows with marketData size.
 */
class MarketSortByMarketData<T>(private val viewState: State<FuturesHelper.ViewState>) : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        viewState.value.marketConfigList.map { it.name }.indexOf(((a as FuturesMarketState).market)),
        viewState.value.marketConfigList.map { it.name }.indexOf(((b as FuturesMarketState).market))
    )
}
