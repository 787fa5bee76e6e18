/*
 * Orders items by amount, largest first, by swapping the operands; each item must be a
 * FuturesMarketState.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import com.solsalio.allin.data.FuturesMarketState

import java.util.Comparator

import kotlin.comparisons.compareValues

class AmountDescending<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as FuturesMarketState).amount, (a as FuturesMarketState).amount)
}
