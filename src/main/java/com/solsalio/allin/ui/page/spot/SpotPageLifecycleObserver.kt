package com.solsalio.allin.ui.page.spot

import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.solsalio.allin.utils.ext.isLoggedIn

class SpotPageLifecycleObserver(
    private val viewModel: SpotViewModel,
    private val state: MutableState<SpotViewModel.ViewState>
) : DefaultLifecycleObserver {
    
    /**
     * Before the first load sets tickerData, resuming subscribes nothing and sends no event.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (state.value.tickerData != null) {
            viewModel.subscribePrivateTopics()
            viewModel.subscribeMarketData()
            // Only logged-out users get a RefreshOrder event on resume.
            if (!isLoggedIn()) {
                viewModel.sendEvent(SpotViewModel.ViewEvent.RefreshOrder)
            }
        }
    }

    /**
     * Every pause drops the topics; onResume subscribes them again.
     */
    override fun onPause(owner: LifecycleOwner) {
        viewModel.unsubscribeTopics()
    }
}
