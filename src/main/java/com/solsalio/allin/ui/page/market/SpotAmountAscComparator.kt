/*
 * Orders spot tickers by amount, smallest first; compareValues sorts any null first.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.SpotTickerData

class SpotAmountAscComparator : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int =
        compareValues(o1.amount, o2.amount)
}
