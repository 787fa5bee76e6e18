/*
 * Orders items by amount, smallest first; each item is cast to FuturesMarketState, so other types
 * throw.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import com.solsalio.allin.data.FuturesMarketState

import java.util.Comparator

import kotlin.comparisons.compareValues

class AmountAscending<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as FuturesMarketState).amount, (b as FuturesMarketState).amount)
}
