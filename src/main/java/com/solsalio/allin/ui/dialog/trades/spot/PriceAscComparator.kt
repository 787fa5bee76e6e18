/*
 * Orders spot tickers by price, lowest first; compareValues places null prices first.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

internal class PriceAscComparator() : Comparator<SpotTickerData> {
    override fun compare(p0: SpotTickerData, p1: SpotTickerData): Int {
        return compareValues(p0.price, p1.price)
    }
}
