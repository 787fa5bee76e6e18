/*
 * Orders tickers by price, ascending, using compareValues on the two prices.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

internal class SortByPrice : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int =
        compareValues(o1.price, o2.price)
}
