/*
 * Content type lookup that throws NullPointerException for any index it is given.
 */
package com.solsalio.allin.ui.dialog.trades.mini

class ItemContentTypeLambda : (Int) -> Any? {
    override fun invoke(index: Int): Nothing = throw NullPointerException()
}
