/*
 * Callback that takes a return-on-equity figure and opens the futures share sheet for one fixed
 * position. It uses the market config and market state from MiniFuturesHelper's view state, read
 * at the time of the call.
 */
package com.solsalio.allin.ui.page.mini

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.dialog.trades.futures.showFuturesPositionShareBottomSheetDialog
import com.solsalio.allin.ui.helper.MiniFuturesHelper

class LayoutPositionShareListener(
    private val context: Context,
    private val activity: FragmentActivity,
    private val position: FuturesPosition,
    private val positionState: MutableState<MiniFuturesHelper.ViewState>
): Function1<Double, Unit> {

    override fun invoke(roe: Double) {
        // The config is matched by market name, and with no match the sheet gets 2 for integerMax.
        val marketConfig = positionState.value.marketConfigList.find {
            it.name == position.market
        }
        // The roe argument is passed as roi unchanged, and marketPrice falls back to 0.0 when no
        // state exists for the position's market.
        showFuturesPositionShareBottomSheetDialog(
                context = context,
                activity = activity,
                position = position,
                roi = roe,
                integerMax = marketConfig?.moneyPrec ?: 2,
                marketPrice = positionState.value.marketStateList[position.market]?.last ?: 0.0,
        )
    }
}
