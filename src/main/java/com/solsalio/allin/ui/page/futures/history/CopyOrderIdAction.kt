/*
 * Click action bound to one order. It passes the order id's string form to copyToClipboard, then
 * shows a toast with the text localized under common_copied.
 */
package com.solsalio.allin.ui.page.futures.history

import com.solsalio.allin.data.FuturesOrder
import com.solsalio.allin.utils.ext.copyToClipboard
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.toast

internal class CopyOrderIdAction(private val order: FuturesOrder) : () -> Unit {
    override operator fun invoke() {
        order.orderId.toString().copyToClipboard()
        toast(localized("common_copied"))
    }
}
