/*
 * Orders spot tickers by amount, smallest first; a null amount sorts first.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.SpotTickerData

class SpotAmountAsc : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int {
        return compareValues(o1.amount, o2.amount)
    }
}
