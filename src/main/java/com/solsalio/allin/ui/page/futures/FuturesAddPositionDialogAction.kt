package com.solsalio.allin.ui.page.futures

import android.content.Context
import androidx.compose.runtime.MutableState
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.dialog.trades.futures.showFuturesAddPositionBottomSheetDialog
import com.solsalio.allin.ui.helper.FuturesHelper

internal class FuturesAddPositionDialogAction(
    private val context: Context,
    private val position: FuturesPosition,
    private val state: MutableState<FuturesHelper.ViewState>,
    private val viewModel: FuturesViewModel
) :
    () -> Unit {
    override fun invoke() {
        // The market is looked up by name for each argument. If no market matches, the coin names
        // are empty and both precisions fall back to two decimals.
        return showFuturesAddPositionBottomSheetDialog(
            context = context,
            position = position,
            baseCoin = state.value.markets.firstOrNull { it.name == position.market }?.money
                ?: "",
            quoteCoin = state.value.markets.firstOrNull { it.name == position.market }?.stock
                ?: "",
            moneyPrecision = state.value.markets.firstOrNull { it.name == position.market }?.moneyPrec
                ?: 2,
            stockPrecision = state.value.markets.firstOrNull { it.name == position.market }?.amountPrec
                ?: 2,
            listener = FuturesAddPositionAction(viewModel, position)
        )
    }
}
