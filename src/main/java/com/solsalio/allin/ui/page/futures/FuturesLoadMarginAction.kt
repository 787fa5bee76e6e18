/*
 * Asks the ViewModel to load margin data for the bound position by dispatching LoadPositionMargin.
 */
package com.solsalio.allin.ui.page.futures

import com.solsalio.allin.data.FuturesPosition

internal class FuturesLoadMarginAction(
    private val viewModel: FuturesViewModel,
    private val position: FuturesPosition
) : () -> Unit {
    override fun invoke() {
        viewModel.handleAction(FuturesViewModel.UiAction.LoadPositionMargin(position))
    }
}
