/*
 * Orders tickers by amount, smallest first; Kotlin's compareValues puts a null amount before any
 * non-null one.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.SpotTickerData

/**
 * File: MemesByAmountAsc.kt
 * Package: com.solsalio.allin.ui.page.market
 */
private class MemesByAmountAsc : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int {
        return compareValues(o1.amount, o2.amount)
    }
}
