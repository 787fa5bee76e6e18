/*
 * Orders market states by market name in descending String order by swapping the operands passed
 * to compareValues.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import com.solsalio.allin.data.FuturesMarketState

import java.util.Comparator

import kotlin.comparisons.compareValues

class NameDescending<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as FuturesMarketState).market, (a as FuturesMarketState).market)
}
