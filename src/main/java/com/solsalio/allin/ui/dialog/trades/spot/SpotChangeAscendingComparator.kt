/*
 * Orders spot tickers by their change value, smallest first, through compareValues.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

import kotlin.comparisons.compareValues

class SpotChangeAscendingComparator : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int {
        return compareValues(o1.change, o2.change)
    }
}
