/*
 * Handles a market pick by posting a ChangeMarket event with the chosen market to FuturesHelper,
 * then dismissing the given bottom sheet dialog.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import com.solsalio.allin.ui.helper.FuturesHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

class MarketSelectAction(
    private val dialog: BottomSheetDialog,
) : ((String) -> Unit) {
    override operator fun invoke(market: String) {
        FuturesHelper.setEvent(FuturesHelper.ViewEvent.ChangeMarket(market))
        dialog.dismiss()
    }
}
