/*
 * Orders tickers by symbol in descending natural order by swapping compareValues arguments, so
 * null symbols come last.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.SpotTickerData

/**
 * File: MemesBySymbolDesc.kt
 * Package: com.solsalio.allin.ui.page.market
 */
private class MemesBySymbolDesc : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int {
        return compareValues(o2.symbol, o1.symbol)
    }
}
