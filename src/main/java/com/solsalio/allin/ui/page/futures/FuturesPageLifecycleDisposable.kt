/*
 * DisposableEffect cleanup that detaches the lifecycle observer, then calls resubscribe on the
 * view model.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

/** 离开合约页时移除生命周期监听器并通知 ViewModel */
internal class FuturesPageLifecycleDisposable(
    private val owner: LifecycleOwner,
    private val observer: FuturesPageLifecycleObserver,
    private val viewModel: FuturesViewModel
) : DisposableEffectResult {
    override fun dispose() {
        // After removal, onResume and onPause no longer reach the view model.
        owner.lifecycle.removeObserver(observer)
        viewModel.resubscribe()
    }
}
