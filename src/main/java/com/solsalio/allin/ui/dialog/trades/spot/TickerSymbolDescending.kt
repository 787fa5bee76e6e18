/*
 * Orders tickers by symbol in reverse natural order; a null symbol sorts last.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

class TickerSymbolDescending : Comparator<SpotTickerData> {
    override fun compare(a: SpotTickerData, b: SpotTickerData): Int = compareValues(b.symbol, a.symbol)
}
