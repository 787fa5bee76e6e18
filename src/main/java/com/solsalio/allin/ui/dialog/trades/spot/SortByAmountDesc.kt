/*
 * Orders tickers by amount, descending, by passing the arguments to compareValues swapped.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

internal class SortByAmountDesc : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int =
        compareValues(o2.amount, o1.amount)
}
