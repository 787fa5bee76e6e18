/*
 * Orders spot tickers by price, smallest first; compareValues sorts any null first.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.SpotTickerData

class SpotPriceAscComparator : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int =
        compareValues(o1.price, o2.price)
}
