/*
 * Orders tickers by symbol, descending, by passing swapped arguments to compareValues.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

internal class SortBySymbolDesc : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int =
        compareValues(o2.symbol, o1.symbol)
}
