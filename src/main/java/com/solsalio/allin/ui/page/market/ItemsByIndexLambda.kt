package com.solsalio.allin.ui.page.market

/**
 * Looks up the item at the given index and yields no content type for it.
 */
class ItemsByIndexLambda(val items: List<Any>) : Function1<Any?, Any?> {
    override fun invoke(i: Any?): Any? {
        // The item is read only for the index check: an index out of range throws
        // IndexOutOfBoundsException, and a non-Int throws ClassCastException.
        items[i as Int]
        return null
    }
}
