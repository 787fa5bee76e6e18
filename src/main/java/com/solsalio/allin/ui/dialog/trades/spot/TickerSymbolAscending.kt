/*
 * Orders tickers by symbol in natural ascending order; a null symbol sorts first.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

class TickerSymbolAscending : Comparator<SpotTickerData> {
    override fun compare(a: SpotTickerData, b: SpotTickerData): Int = compareValues(a.symbol, b.symbol)
}
