/*
 * Checks the index against items (throwing if invalid), then returns null.
 */
package com.solsalio.allin.ui.page.market

class ListItemIndexer<T>(
    private val items: List<T>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }

}
