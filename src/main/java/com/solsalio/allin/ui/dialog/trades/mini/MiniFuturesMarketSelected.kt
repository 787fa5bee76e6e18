package com.solsalio.allin.ui.dialog.trades.mini

import com.solsalio.allin.ui.helper.MiniFuturesHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Switches to the selected market and closes the bottom sheet.
 */
class MiniFuturesMarketSelected(
    private val bottomSheet: BottomSheetDialog
) : (String) -> Unit {
    /**
     * The ChangeMarket event is posted before the sheet is dismissed.
     */
    override fun invoke(market: String) {
        MiniFuturesHelper.setEvent(MiniFuturesHelper.ViewEvent.ChangeMarket(market))
        bottomSheet.dismiss()
    }
}
