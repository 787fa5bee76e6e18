/*
 * Orders spot tickers by price, highest first; swapped arguments put null prices last.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

internal class PriceDescComparator : Comparator<SpotTickerData> {
    override fun compare(p0: SpotTickerData, p1: SpotTickerData): Int {
        return compareValues(p1.price, p0.price)
    }
}
