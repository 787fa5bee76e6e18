/*
 * Listens for one-off view events from FuturesViewModel and turns a position-margin request into a
 * bottom-sheet dialog. The market config in positionState supplies the units and decimal places,
 * and the user's choice goes back to the view model as a change-margin action.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context
import androidx.compose.runtime.State
import com.solsalio.allin.ui.dialog.trades.futures.showFuturesChangeMarginBottomSheetDialog
import com.solsalio.allin.ui.helper.FuturesHelper

suspend fun collectViewEvents(
    viewModel: FuturesViewModel,
    context: Context,
    positionState: State<FuturesHelper.ViewState>
) {
    // collect suspends for as long as the flow keeps running, so this call does not return while
    // the screen listens and must run in its own coroutine.
    viewModel.eventFlow.collect { event ->
        when (event) {
            is FuturesViewModel.ViewEvent.ShowPositionMarginDialog -> {
                val positionMargin = event.positionMargin
                val position = event.position
                val currentMarket =
                    positionState.value.marketConfigList.find { it.name == position.market }
                val moneyCode = currentMarket?.money ?: ""
                val stock = currentMarket?.stock ?: ""
                // If no market config matches the position's market, both units fall back to empty
                // text and both precisions fall back to 4 decimals.
                val moneyPrec = currentMarket?.moneyPrec ?: 4
                val stockPrec = currentMarket?.amountPrec ?: 4
                showFuturesChangeMarginBottomSheetDialog(
                    context = context,
                    positionMargin = positionMargin,
                    marginUnit = moneyCode,
                    amountUnit = stock,
                    marginDecimals = moneyPrec,
                    amountDecimals = stockPrec,
                    callback = { type, quantity ->
                        viewModel.handleAction(
                            FuturesViewModel.UiAction.DoChangePositionMargin(position.market, position.positionId, type, quantity)
                        )
                    }
                )
            }
        }
    }
}
