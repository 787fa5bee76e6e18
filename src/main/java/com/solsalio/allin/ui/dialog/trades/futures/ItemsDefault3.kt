/*
 * Indexes items, which throws when out of range, then returns null.
 */
package com.solsalio.allin.ui.dialog.trades.futures

internal class ItemsDefault3(
    val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
