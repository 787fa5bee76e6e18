/*
 * Orders spot tickers by symbol in natural order, with a null symbol first.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.SpotTickerData

class SpotSymbolAsc : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int {
        return compareValues(o1.symbol, o2.symbol)
    }
}
