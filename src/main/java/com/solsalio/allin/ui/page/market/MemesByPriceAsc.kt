/*
 * Orders tickers by price, lowest first; Kotlin's compareValues puts a null price before any
 * non-null one.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.SpotTickerData

/**
 * File: MemesByPriceAsc.kt
 * Package: com.solsalio.allin.ui.page.market
 */
private class MemesByPriceAsc : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int {
        return compareValues(o1.price, o2.price)
    }
}
