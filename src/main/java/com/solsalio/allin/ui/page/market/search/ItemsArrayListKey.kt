/*
 * Returns null for every valid index, and an out-of-range index throws on the read.
 */
package com.solsalio.allin.ui.page.market.search

private class ItemsArrayListKey(private val list: ArrayList<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        list[index]
        return null
    }
}
