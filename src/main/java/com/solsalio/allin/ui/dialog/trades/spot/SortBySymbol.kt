/*
 * Orders tickers by symbol, ascending, in the symbols' natural order.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

internal class SortBySymbol : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int =
        compareValues(o1.symbol, o2.symbol)
}
