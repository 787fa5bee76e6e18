/*
 * On a market pick, sends a ChangeMarket event with the picked name to FuturesHelper, then
 * dismisses the wrapped bottom sheet dialog.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import com.solsalio.allin.ui.helper.FuturesHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

private class MarketPickedHandler(private val dialog: BottomSheetDialog) : (String) -> Unit {
    override fun invoke(market: String) {
        FuturesHelper.setEvent(FuturesHelper.ViewEvent.ChangeMarket(market))
        dialog.dismiss()
    }
}
