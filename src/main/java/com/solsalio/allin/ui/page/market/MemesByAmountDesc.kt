/*
 * Orders tickers by amount, largest first, by swapping the arguments to compareValues, so null
 * amounts come last.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.SpotTickerData

/**
 * File: MemesByAmountDesc.kt
 * Package: com.solsalio.allin.ui.page.market
 */
private class MemesByAmountDesc : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int {
        return compareValues(o2.amount, o1.amount)
    }
}
