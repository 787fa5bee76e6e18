/*
 * Orders tickers by change, largest first, by swapping the arguments; nulls last.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

class TickerChangeDescending : Comparator<SpotTickerData> {
    override fun compare(a: SpotTickerData, b: SpotTickerData): Int = compareValues(b.change, a.change)
}
