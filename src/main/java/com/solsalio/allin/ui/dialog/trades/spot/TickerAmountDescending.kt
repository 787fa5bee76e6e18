/*
 * Orders tickers by amount, largest first, by swapping compareValues arguments; nulls last.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

class TickerAmountDescending : Comparator<SpotTickerData> {
    override fun compare(a: SpotTickerData, b: SpotTickerData): Int = compareValues(b.amount, a.amount)
}
