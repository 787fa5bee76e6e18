/*
 * Routes the close-position dialog's confirmation to either a limit-close or a market-close action
 * in the ViewModel for the bound position.
 */
package com.solsalio.allin.ui.page.futures

import com.solsalio.allin.data.FuturesPosition

internal class FuturesClosePositionAction(
    private val viewModel: FuturesViewModel,
    private val position: FuturesPosition
) : (String, String, Int) -> Unit {
    override fun invoke(price: String, quantity: String, type: Int) {
        // Only type 1 sends a limit close that carries the price. Any other value, such as 0,
        // sends a market close, and the price argument is dropped.
        if (type == 1) {
            viewModel.handleAction(
                FuturesViewModel.UiAction.DoCloseLimitPosition(
                    position,
                    price,
                    quantity
                )
            )
        } else {
            viewModel.handleAction(
                FuturesViewModel.UiAction.DoCloseMarketPosition(
                    position,
                    quantity
                )
            )
        }
    }
}
