/*
 * Wraps one integer code as a callable. Invoking it shows the dialog tied to that code and returns
 * Unit. For code 7, and for any code outside 0 to 7, it instead returns whatever a
 * BrowseAllHelpTopicsComponentKt function gives for the context. Codes 1, 2 and 4 show a titled
 * tip dialog built from localized strings, code 0 shows a bottom modal, and codes 3, 5 and 6 show
 * bottom sheets, of which 3 and 6 open nearly full height.
 */
package com.solsalio.allin.ui.page.account.verify

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.dialog.common.showTipsDialog
import com.solsalio.allin.ui.dialog.trades.futures.`ComposableSingletons$FuturesDialogKt`
import com.solsalio.allin.ui.dialog.trades.mini.`ComposableSingletons$MiniFuturesDialogKt`
import com.solsalio.allin.ui.dialog.trades.spot.`ComposableSingletons$SpotDialogKt`
import com.solsalio.allin.utils.ext.dpToPxInt
import com.solsalio.allin.utils.ext.getLocalizedString
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.intercom.android.sdk.m5.helpcenter.ui.components.BrowseAllHelpTopicsComponentKt
import unnamed.BottomModalDialogBuilder

class VerifyDialogAction(
    private val context: Context,
    private val action: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (action) {
            0 -> {
                // 当点击无法接收验证码时
                val bottomDialog = BottomModalDialogBuilder(context).apply {
                    title = getLocalizedString("verify_code_dialog_no_receive_text_title")
                    content = `ComposableSingletons$VerifyCodePageKt`.a
                }.build()
                bottomDialog.show()
            }

            1 -> {
                showTipsDialog(
                    context,
                    getLocalizedString("futures_text_tp_or_sl"),
                    getLocalizedString("futures_dialog_tp_or_sl_text_content")
                )
            }

            2 -> {
                // futures mark price 标记价格
                showTipsDialog(
                    context,
                    getLocalizedString("futures_text_mark_price_title"),
                    getLocalizedString("futures_text_mark_price_content")
                )
            }

            3 -> {
                // The sheet's design_bottom_sheet view is looked up before show(); the !! throws a
                // NullPointerException if the dialog has no such view.
                val sheetDialog = IBottomSheetDialog(context, null, `ComposableSingletons$FuturesDialogKt`.b, 14)
                val bottomSheet = sheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
                BottomSheetBehavior.from(bottomSheet as FrameLayout?).run {
                    // Peek height is the display height minus dpToPxInt(100): if that call gives
                    // 300 on a 2400-pixel-high display, the sheet opens 2100 pixels tall, leaving
                    // a strip of screen above it.
                    peekHeight = Resources.getSystem().displayMetrics.heightPixels - dpToPxInt(100)
                }
                sheetDialog.show()
            }

            4 -> {
                showTipsDialog(
                    context,
                    getLocalizedString("futures_dialog_funding_fee_text_title"),
                    getLocalizedString("futures_dialog_funding_fee_text_content")
                )
            }

            5 -> {
                // Unlike codes 3 and 6, this sheet keeps its default peek height.
                IBottomSheetDialog(context, null, `ComposableSingletons$MiniFuturesDialogKt`.b, 14).show()
            }

            6 -> {
                val dialog = IBottomSheetDialog(context, null, `ComposableSingletons$SpotDialogKt`.b, 14)
                val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(bottomSheet as FrameLayout?)
                // Same sizing as code 3, so both sheets open at the display height less
                // dpToPxInt(100).
                behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels - dpToPxInt(100)
                dialog.show()
            }

            7 -> {
                return BrowseAllHelpTopicsComponentKt.f(context)
            }

            else -> {
                return BrowseAllHelpTopicsComponentKt.c(context)
            }
        }
        // Codes 0 to 6 only show a dialog, so the caller receives Unit from them.
        return Unit
    }
}
