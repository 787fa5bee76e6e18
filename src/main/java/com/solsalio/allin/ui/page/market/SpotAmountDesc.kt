/*
 * Orders spot tickers by amount, largest first; a null amount sorts last.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.SpotTickerData

class SpotAmountDesc : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int {
        return compareValues(o2.amount, o1.amount)
    }
}
