/*
 * Orders tickers by amount, smallest first; any null amount sorts first.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

class TickerAmountAscending : Comparator<SpotTickerData> {
    override fun compare(a: SpotTickerData, b: SpotTickerData): Int = compareValues(a.amount, b.amount)
}
