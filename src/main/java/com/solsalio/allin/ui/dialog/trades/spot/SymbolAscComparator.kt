/*
 * Orders spot tickers by symbol in ascending natural order, with null symbols first.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

internal class SymbolAscComparator() : Comparator<SpotTickerData> {
    override fun compare(p0: SpotTickerData, p1: SpotTickerData): Int {
        return compareValues(p0.symbol, p1.symbol)
    }
}
