/*
 * Draws one open-position row of a lazy list by index. It reads the position's last price from the
 * shared view state and builds six callback objects. Each is remembered under its own keys, so it
 * is recreated only when one of those inputs changes. All of them, with the capture controller, go
 * to ItemPositionOrder, and null fills the fourth argument.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.fragment.app.FragmentActivity
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.helper.FuturesHelper
import dev.shreyaspatil.capturable.controller.CaptureController

class ItemsDefaultLambda4(
    val positions: List<FuturesPosition>,
    val controller: CaptureController,
    val context: Context,
    val viewModel: FuturesViewModel,
    val activity: FragmentActivity,
    val state: MutableState<FuturesHelper.ViewState>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val position = positions[index]

        // If the position's market has no entry in marketStates, the ticker becomes 0.0.
        val ticker = state.value.marketStates[position.market]?.last ?: 0.0
        // Keyed on context alone, so this callback survives changes to the position.
        val CancelConditional = remember(context) { com.solsalio.allin.ui.page.futures.ContextAction(context) }
        val ClosePosition = remember(viewModel, position) { com.solsalio.allin.ui.page.futures.PositionViewModelAction(viewModel,position) }
        // Unlike the other callbacks, this one takes one argument, matching PositionDialogAction's
        // (Any?) -> Unit type.
        val PositionAction = remember(context, activity, position, state) { com.solsalio.allin.ui.page.futures.PositionDialogAction(context,activity,position,state) }
        val CloseAction = remember(context, position, viewModel) { com.solsalio.allin.ui.page.futures.PositionCloseAction(context,position,viewModel) }
        val CountAction = remember(context, position, state, viewModel) { com.solsalio.allin.ui.page.futures.PositionMarketAction(context, position, state, viewModel) }
        val Config = remember(context, position, state, viewModel) { com.solsalio.allin.ui.page.futures.PositionChangeAction(context, position, state, viewModel) }



        ItemPositionOrder(position, ticker, controller, null, CancelConditional,
            ClosePosition, PositionAction, CloseAction, CountAction, Config)
    }
}
