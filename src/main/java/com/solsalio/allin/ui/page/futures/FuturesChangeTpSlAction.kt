/*
 * Forwards the take-profit, stop-loss and price type from the TP/SL dialog to the ViewModel as a
 * DoChangeTpSl action for the position given at construction.
 */
package com.solsalio.allin.ui.page.futures

import com.solsalio.allin.data.FuturesPosition

internal class FuturesChangeTpSlAction(
    private val viewModel: FuturesViewModel,
    private val position: FuturesPosition
) : (String, String, Int) -> Unit {
    override fun invoke(tp: String, sl: String, priceType: Int) {
        viewModel.handleAction(
            FuturesViewModel.UiAction.DoChangeTpSl(
                position,
                tp,
                sl,
                priceType
            )
        )
    }
}
