/*
 * A key function that ignores its argument and always returns null.
 */
package com.solsalio.allin.ui.dialog.trades.mini

class ItemKeyDefault() : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
