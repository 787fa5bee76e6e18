package com.solsalio.allin.ui.page.futures.detail

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

/**
 * Disposable for the lifecycle effect: removes the observer and calls
 * resubscribe on the view model when leaving the page.
 */
internal class DetailDisposeEffect(
    private val owner: LifecycleOwner,
    private val observer: DetailLifecycleObserver,
    private val viewModel: FuturesDetailViewModel
) : DisposableEffectResult {
    override fun dispose() {
        // The observer is removed first, so no further lifecycle callbacks reach the view model
        // after disposal.
        owner.lifecycle.removeObserver(observer)
        viewModel.resubscribe()
    }
}
