/*
 * Returns null as the key for any item, whatever its value.
 */
package com.solsalio.allin.ui.dialog.trades.spot

internal class ItemKeyDefault: Function1<Any?, Any?> {
    override operator fun invoke(item: Any?): Any? {
        return null
    }
}
