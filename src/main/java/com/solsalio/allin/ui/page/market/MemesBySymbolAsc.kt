/*
 * Orders tickers by symbol in ascending natural order; Kotlin's compareValues puts a null symbol
 * before any other.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.SpotTickerData

/**
 * File: MemesBySymbolAsc.kt
 * Package: com.solsalio.allin.ui.page.market
 */
private class MemesBySymbolAsc : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int {
        return compareValues(o1.symbol, o2.symbol)
    }
}
