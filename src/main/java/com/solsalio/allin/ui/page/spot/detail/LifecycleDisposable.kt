/*
 * Acts as the cleanup result of a DisposableEffect. When the effect leaves composition, it removes
 * the lifecycle observer from the owner and then calls resubscribe on the view model.
 */
package com.solsalio.allin.ui.page.spot.detail

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class LifecycleDisposable(
    private val owner: LifecycleOwner,
    private val observer: SpotDetailLifecycleObserver,
    private val viewModel: SpotDetailViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
        viewModel.resubscribe()
    }
}
