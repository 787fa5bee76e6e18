/*
 * Function object that reads the list element at the given index and returns null; an index
 * outside the list throws IndexOutOfBoundsException.
 */
package com.solsalio.allin.ui.page.market.search

import com.solsalio.allin.data.SpotTickerData

class ItemsListLookup(private val items: ArrayList<SpotTickerData>) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val position = (p1 as Number).toInt()
        items[position]
        return null
    }
}
