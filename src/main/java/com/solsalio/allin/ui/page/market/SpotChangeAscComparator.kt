/*
 * Orders spot tickers by change, smallest first; compareValues sorts any null first.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.SpotTickerData

class SpotChangeAscComparator : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int =
        compareValues(o1.change, o2.change)
}
