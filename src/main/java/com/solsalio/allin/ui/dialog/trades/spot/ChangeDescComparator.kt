/*
 * Orders spot tickers by change, highest first; swapped arguments put null changes last.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

internal class ChangeDescComparator() : Comparator<SpotTickerData> {
    override fun compare(p0: SpotTickerData, p1: SpotTickerData): Int {
        return compareValues(p1.change, p0.change)
    }
}
