/*
 * Throws NullPointerException for every index instead of returning a type.
 */
package com.solsalio.allin.ui.dialog.trades.spot

internal class ItemTypeDefault: Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        throw NullPointerException()
    }
}
