package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.SpotTickerData

/**
 * File: MemesItemAccess.kt
 * Package: com.solsalio.allin.ui.page.market
 */
private class MemesItemAccess(private val list: List<SpotTickerData>) : Function1<Int, Any?> {
    /**
     * An out-of-range index throws from the list lookup before null is returned.
     */
    override operator fun invoke(index: Int): Any? {
        list[index]
        // every item has the same (null) content type
        return null
    }
}
