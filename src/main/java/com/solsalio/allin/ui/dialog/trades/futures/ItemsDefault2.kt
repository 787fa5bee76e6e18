/*
 * Throws NullPointerException for any index and never returns normally.
 */
package com.solsalio.allin.ui.dialog.trades.futures

internal class ItemsDefault2 : (Int) -> Nothing {
    override fun invoke(index: Int) = throw NullPointerException()
}
