/*
 * Orders spot tickers by amount, smallest first; compareValues places null amounts first.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

internal class AmountAscComparator() : Comparator<SpotTickerData> {
    override fun compare(p0: SpotTickerData, p1: SpotTickerData): Int {
        return compareValues(p0.amount, p1.amount)
    }
}
