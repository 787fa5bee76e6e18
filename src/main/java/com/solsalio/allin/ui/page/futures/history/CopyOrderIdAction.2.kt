/*
 * Copies the deal's order id, converted to text, to the clipboard and then shows a localized toast
 * confirming the copy, all from one no-argument callback.
 */
package com.solsalio.allin.ui.page.futures.history

import com.solsalio.allin.data.FuturesOrderDeal
import com.solsalio.allin.utils.ext.copyToClipboard
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.toast

internal class CopyDealOrderIdAction(
    val order: FuturesOrderDeal
) : () -> Unit {

    override fun invoke() {
        order.orderId.toString().copyToClipboard()
        toast("common_copied".localized())
    }

}
