/*
 * Ties the view model's subscriptions to the host lifecycle: resume subscribes to private topics
 * and market data and refreshes orders, and pause unsubscribes.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class SpotPageLifecycleObserver(
    private val viewModel: SpotViewModel,
    private val state: MutableState<SpotViewModel.ViewState>
) : DefaultLifecycleObserver {
    
    override fun onResume(owner: LifecycleOwner) {
        // Until a ticker is present, resume skips all three calls.
        if (state.value.tickerData != null) {
            viewModel.subscribePrivateTopics()
            viewModel.subscribeMarketData()
            // Every resume reloads the orders; with no user the list loads empty.
            viewModel.sendEvent(SpotViewModel.ViewEvent.RefreshOrder)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        viewModel.unsubscribeTopics()
    }
}
