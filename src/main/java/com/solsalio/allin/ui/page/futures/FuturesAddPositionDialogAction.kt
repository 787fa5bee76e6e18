/*
 * Opens the add-position bottom sheet for one position. Its currency and precision arguments come
 * from the market config entry whose name matches the position's market, and confirmation is wired
 * to FuturesAddPositionAction so the entered values reach the ViewModel.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context
import androidx.compose.runtime.State
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.dialog.trades.futures.showFuturesAddPositionBottomSheetDialog
import com.solsalio.allin.ui.helper.FuturesHelper

internal class FuturesAddPositionDialogAction(
    private val context: Context,
    private val position: FuturesPosition,
    private val state: State<FuturesHelper.ViewState>,
    private val viewModel: FuturesViewModel
) :
    () -> Unit {
    override fun invoke() {
        // State is read when invoke runs, not when the action is built, so the sheet uses the
        // latest config. If no entry matches, both text arguments become an empty string and both
        // precisions become 2.
        return showFuturesAddPositionBottomSheetDialog(
            context = context,
            position = position,
            marketSymbol = state.value.marketConfigList.firstOrNull { it.name == position.market }?.money
                ?: "",
            precisionValue = state.value.marketConfigList.firstOrNull { it.name == position.market }?.stock
                ?: "",
            quantityPrecision = state.value.marketConfigList.firstOrNull { it.name == position.market }?.moneyPrec
                ?: 2,
            amountPrecision = state.value.marketConfigList.firstOrNull { it.name == position.market }?.amountPrec
                ?: 2,
            onConfirm = FuturesAddPositionAction(viewModel, position)
        )
    }
}
