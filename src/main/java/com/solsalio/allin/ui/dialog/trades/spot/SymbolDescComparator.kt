/*
 * Orders spot tickers by symbol in descending natural order, with null symbols last.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

internal class SymbolDescComparator() : Comparator<SpotTickerData> {
    override fun compare(p0: SpotTickerData, p1: SpotTickerData): Int {
        return compareValues(p1.symbol, p0.symbol)
    }
}
