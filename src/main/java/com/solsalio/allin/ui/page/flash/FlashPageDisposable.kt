package com.solsalio.allin.ui.page.flash

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import com.solsalio.allin.net.ws.FlashWebSocketHelper

/** Disposable lifecycle observer that cleans up the WebSocket subscription and removes the observer. */
class FlashPageDisposable(
    private val owner: LifecycleOwner,
    private val observer: FlashPageLifecycleObserver,
    private val viewModel: FlashViewModel,
) : DisposableEffectResult {

    override fun dispose() {
        // The observer is removed first, so a later onResume cannot subscribe again after
        // disposal.
        owner.lifecycle.removeObserver(observer)
        // Same cancellation as onPause, covering disposal that happens without a pause.
        val to = viewModel.state.value.spotTickerData?.to.orEmpty()
        FlashWebSocketHelper.cancelSubscribe(to)
    }
}
