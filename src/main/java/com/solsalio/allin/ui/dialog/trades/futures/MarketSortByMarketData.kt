/*
 * Orders market states by where their market name appears among the names in marketData. The name
 * list is rebuilt twice per comparison. Unmatched names get -1 and sort before all matched ones.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.runtime.MutableState

import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.helper.FuturesHelper

import java.util.Comparator

import kotlin.comparisons.compareValues

class MarketSortByMarketData<T>(private val viewState: MutableState<FuturesHelper.ViewState>) : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        viewState.value.marketData.toList().map { it.name }.indexOf(((a as FuturesMarketState).market)),
        viewState.value.marketData.toList().map { it.name }.indexOf(((b as FuturesMarketState).market))
    )
}
