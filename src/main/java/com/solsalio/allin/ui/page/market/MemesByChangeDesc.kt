/*
 * Orders tickers by change, largest first, by swapping the arguments to compareValues, so null
 * changes come last.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.SpotTickerData

/**
 * File: MemesByChangeDesc.kt
 * Package: com.solsalio.allin.ui.page.market
 */
private class MemesByChangeDesc : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int {
        return compareValues(o2.change, o1.change)
    }
}
