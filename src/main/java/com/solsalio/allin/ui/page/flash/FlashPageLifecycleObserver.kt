/*
 * On pause, cancels the WebSocket subscription keyed by the spot ticker's to value, or by an empty
 * string when there is no spot data. On resume, once ticker data exists, it reloads positions for
 * a logged-in user or empties the list otherwise, then subscribes to the K-line again.
 */
package com.solsalio.allin.ui.page.flash

import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.solsalio.allin.net.ws.FlashWebSocketHelper
import com.solsalio.allin.utils.ext.isLoggedIn

/** Lifecycle observer that unsubscribes from the WebSocket on pause and refreshes positions on resume. */
class FlashPageLifecycleObserver(
    private val viewModel: FlashViewModel,
    private val state: MutableState<FlashViewModel.ViewState>,
) : DefaultLifecycleObserver {

    override fun onPause(owner: LifecycleOwner) {
        val to = viewModel.state.value.spotTickerData?.to.orEmpty()
        FlashWebSocketHelper.cancelSubscribe(to)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Before the first load nothing happens here, because FlashPageLoadDataEffect handles that
        // case.
        if (state.value.tickerData != null) {
            if (isLoggedIn()) {
                viewModel.onAction(FlashViewModel.UiAction.LoadPosition)
            } else {
                viewModel.state.value.positionList.clear()
            }
            viewModel.subscribeKLine()
        }
    }
}
