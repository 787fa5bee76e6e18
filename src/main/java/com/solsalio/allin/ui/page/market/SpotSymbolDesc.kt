/*
 * Orders spot tickers by symbol in reverse natural order, with a null symbol last.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.SpotTickerData

class SpotSymbolDesc : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int {
        return compareValues(o2.symbol, o1.symbol)
    }
}
