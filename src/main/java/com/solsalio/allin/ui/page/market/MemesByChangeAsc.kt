/*
 * Orders tickers by change, smallest first; Kotlin's compareValues puts a null change before any
 * non-null one.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.SpotTickerData

/**
 * File: MemesByChangeAsc.kt
 * Package: com.solsalio.allin.ui.page.market
 */
private class MemesByChangeAsc : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int {
        return compareValues(o1.change, o2.change)
    }
}
