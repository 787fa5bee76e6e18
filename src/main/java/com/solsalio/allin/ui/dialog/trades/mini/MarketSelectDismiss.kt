/*
 * Sends a change-market event with the chosen market to MiniFuturesHelper, then dismisses the
 * bottom sheet.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import com.solsalio.allin.ui.helper.MiniFuturesHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

private fun MarketSelectDismiss(
    it: String,
    bottomSheet: BottomSheetDialog,
) {
    MiniFuturesHelper.setEvent(MiniFuturesHelper.ViewEvent.ChangeMarket(it))
    bottomSheet.dismiss()
}
