/*
 * Orders spot tickers by amount, largest first, via swapped compareValues arguments; nulls last.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.SpotTickerData

class SpotAmountDescComparator : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int =
        compareValues(o2.amount, o1.amount)
}
