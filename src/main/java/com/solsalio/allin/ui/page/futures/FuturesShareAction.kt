/*
 * Opens the position share bottom sheet with the profit rate passed in by the caller. It also
 * passes a price precision and the latest market price, both taken from the current view state for
 * the position's market.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context
import androidx.compose.runtime.State
import androidx.fragment.app.FragmentActivity
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.dialog.trades.futures.showFuturesPositionShareBottomSheetDialog
import com.solsalio.allin.ui.helper.FuturesHelper

internal class FuturesShareAction(
    private val context: Context,
    private val activity: FragmentActivity,
    private val position: FuturesPosition,
    private val state: State<FuturesHelper.ViewState>
) : (Double) -> Unit {
    override fun invoke(profitRate: Double) {
        val market = state.value.marketConfigList.firstOrNull { it.name == position.market }
        // Falls back to 2 decimal places when no market config entry matches the position's
        // market.
        val pricePrecision = market?.moneyPrec ?: 2
        // Market state is looked up by market name, and a missing entry gives the share sheet a
        // last price of 0.0.
        val marketPrice = state.value.marketStateList[position.market]?.last ?: 0.0

        showFuturesPositionShareBottomSheetDialog(
            context = context,
            activity = activity,
            position = position,
            profitRate,
            pricePrecision,
            marketPrice
        )
    }
}
