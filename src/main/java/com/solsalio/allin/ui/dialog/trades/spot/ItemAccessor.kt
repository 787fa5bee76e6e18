package com.solsalio.allin.ui.dialog.trades.spot

internal class ItemAccessor(private val items: List<Any?>): Function1<Int, Any?> {
    /**
     * Reading items[index] still throws for an index outside items.
     */
    override operator fun invoke(index: Int): Any? {
        // The element is only read; items carry no content type
        items[index]
        return null
    }
}
