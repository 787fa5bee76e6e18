/*
 * Orders tickers by price, lowest first; any null price sorts first.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

class TickerPriceAscending : Comparator<SpotTickerData> {
    override fun compare(a: SpotTickerData, b: SpotTickerData): Int = compareValues(a.price, b.price)
}
