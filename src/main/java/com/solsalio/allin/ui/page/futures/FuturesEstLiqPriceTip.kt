/*
 * Shows a tips dialog that explains the estimated liquidation price. Its title and body are looked
 * up as localized strings by key each time it is invoked.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context
import com.solsalio.allin.ui.dialog.common.showTipsDialog
import com.solsalio.allin.utils.ext.localized

internal class FuturesEstLiqPriceTip(private val context: Context) :
    () -> Unit {
    override fun invoke() {
        val title = "futures_dialog_est_liq_price_text_title".localized()
        val content = "futures_dialog_est_liq_price_text_content".localized()
        showTipsDialog(context, title, content)
    }
}
