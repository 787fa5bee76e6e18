/*
 * Orders tickers by amount, ascending, using compareValues on the two amounts.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

internal class SortByAmount : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int =
        compareValues(o1.amount, o2.amount)
}
