package com.solsalio.allin.ui.page.market

/** Content type of the row at an index: the item is read, the type is always null. */
class ListIndexLambda(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside the list throws IndexOutOfBoundsException here.
        items[index]
        return null
    }
}
