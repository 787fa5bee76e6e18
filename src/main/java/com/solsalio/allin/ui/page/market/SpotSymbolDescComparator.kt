/*
 * Orders spot tickers by symbol in reverse natural order, swapping compareValues arguments; nulls
 * last.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.SpotTickerData

class SpotSymbolDescComparator : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int =
        compareValues(o2.symbol, o1.symbol)
}
