/*
 * Orders spot tickers by price, highest first; the swapped arguments put null prices last.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.SpotTickerData

class SpotPriceDesc : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int {
        return compareValues(o2.price, o1.price)
    }
}
