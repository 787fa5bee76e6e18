/*
 * Orders spot tickers by change, largest first, by swapping the arguments given to compareValues.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

import kotlin.comparisons.compareValues

class SpotChangeDescendingComparator : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int {
        return compareValues(o2.change, o1.change)
    }
}
