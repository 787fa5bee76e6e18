/*
 * Orders spot tickers by change, lowest first; compareValues places null changes first.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

internal class ChangeAscComparator() : Comparator<SpotTickerData> {
    override fun compare(p0: SpotTickerData, p1: SpotTickerData): Int {
        return compareValues(p0.change, p1.change)
    }
}
