/*
 * Orders market states by market name in ascending String order, which is case-sensitive, so "Z"
 * precedes "a".
 */
package com.solsalio.allin.ui.dialog.trades.futures

import com.solsalio.allin.data.FuturesMarketState

import java.util.Comparator

import kotlin.comparisons.compareValues

class NameAscending<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as FuturesMarketState).market, (b as FuturesMarketState).market)
}
