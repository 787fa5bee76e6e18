package com.solsalio.allin.ui.dialog.trades.spot

import com.solsalio.allin.data.SpotTickerData

internal class ListItemAccess(private val items: List<SpotTickerData>) :
    (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException instead of returning null.
     */
    override fun invoke(index: Int): Any? {
        // The item is looked up, but every item has the same null content type.
        items[index]
        return null
    }
}
