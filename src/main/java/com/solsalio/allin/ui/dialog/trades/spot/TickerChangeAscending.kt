/*
 * Orders tickers by change, smallest first; any null change sorts first.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

class TickerChangeAscending : Comparator<SpotTickerData> {
    override fun compare(a: SpotTickerData, b: SpotTickerData): Int = compareValues(a.change, b.change)
}
