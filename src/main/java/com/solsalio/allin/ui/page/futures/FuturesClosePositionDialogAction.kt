/*
 * Opens the close-position bottom sheet for one position. Its quote and base currencies and its
 * price and quantity scales come from the market config entry named after the position's market,
 * and confirmation goes through FuturesClosePositionAction.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context
import androidx.compose.runtime.State
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.dialog.trades.futures.showFuturesClosePositionBottomSheetDialog
import com.solsalio.allin.ui.helper.FuturesHelper

internal class FuturesClosePositionDialogAction(
    private val context: Context,
    private val position: FuturesPosition,
    private val state: State<FuturesHelper.ViewState>,
    private val viewModel: FuturesViewModel
) :
    () -> Unit {
    override fun invoke() {
        // Config is read from the state's current value each time this runs. When no entry matches
        // the market, both currencies fall back to an empty string and both scales fall back to 2,
        // e.g. a price scale of 2 decimal places.
        return showFuturesClosePositionBottomSheetDialog(
            context = context,
            position = position,
            quoteCurrency = state.value.marketConfigList.firstOrNull { it.name == position.market }?.money
                ?: "",
            baseCurrency = state.value.marketConfigList.firstOrNull { it.name == position.market }?.stock
                ?: "",
            priceScale = state.value.marketConfigList.firstOrNull { it.name == position.market }?.moneyPrec
                ?: 2,
            quantityScale = state.value.marketConfigList.firstOrNull { it.name == position.market }?.amountPrec
                ?: 2,
            onConfirm = FuturesClosePositionAction(viewModel, position)
        )
    }
}
