/*
 * Opens share bottom sheets for a futures position history or an open futures position. Each
 * builds an IBottomSheetDialog whose content invokes a share composable. It then sets the sheet's
 * peek height to the full display height before showing it.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

fun showFuturesPositionHistoryShareBottomSheetDialog(
    context: Context,
    activity: FragmentActivity,
    position: FuturesPositionHistory
) {
    IBottomSheetDialog(
        context,
        content = { PositionHistoryShareContent(position, activity)(it) }
    ).apply {
        // The !! throws NullPointerException if the dialog has no Material design_bottom_sheet
        // view. Using the display's pixel height as peekHeight makes the collapsed state show the
        // whole sheet, for example 2400 px on a 2400 px tall display.
        BottomSheetBehavior.from((this.findViewById<View>(R.id.design_bottom_sheet)!! as FrameLayout)).apply {
            peekHeight = Resources.getSystem().displayMetrics.heightPixels
        }
    }.show()
}

fun showFuturesPositionShareBottomSheetDialog(
    context: Context,
    activity: FragmentActivity,
    position: FuturesPosition,
    roi: Double,
    integerMax: Int,
    marketPrice: Double
) {
    IBottomSheetDialog(
        context,
        content = { FuturesShareBottomSheetContent(position, roi, integerMax, marketPrice, activity)(it) }
    ).apply {
        BottomSheetBehavior.from((this.findViewById<View>(R.id.design_bottom_sheet)!! as FrameLayout)).apply {
            peekHeight = Resources.getSystem().displayMetrics.heightPixels
        }
    }.show()
}
