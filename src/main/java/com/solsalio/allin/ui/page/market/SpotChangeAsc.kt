/*
 * Orders spot tickers by change, lowest first, with nulls ahead of all values.
 */
package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.SpotTickerData

class SpotChangeAsc : Comparator<SpotTickerData> {
    override fun compare(o1: SpotTickerData, o2: SpotTickerData): Int {
        return compareValues(o1.change, o2.change)
    }
}
