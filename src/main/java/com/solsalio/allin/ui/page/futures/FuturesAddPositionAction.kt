/*
 * Turns the add-position dialog's confirm callback into a ViewModel action. The entered price,
 * quantity and entrust value are wrapped with the bound position in DoAddPosition and dispatched.
 */
package com.solsalio.allin.ui.page.futures

import com.solsalio.allin.data.FuturesPosition

internal class FuturesAddPositionAction(
    private val viewModel: FuturesViewModel,
    private val position: FuturesPosition
) : (String, String, Int) -> Unit {
    override fun invoke(price: String, quantity: String, entrust: Int) {
        viewModel.handleAction(
            FuturesViewModel.UiAction.DoAddPosition(
                position,
                price,
                quantity,
                entrust
            )
        )
    }
}
