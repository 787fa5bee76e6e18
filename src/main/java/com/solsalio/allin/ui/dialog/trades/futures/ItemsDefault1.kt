/*
 * Maps any item to null and never reads the item.
 */
package com.solsalio.allin.ui.dialog.trades.futures

internal class ItemsDefault1 : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
