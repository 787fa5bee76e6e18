/*
 * Undoes the spot page's lifecycle setup when its effect leaves composition. The observer is
 * detached first, so no later resume can subscribe again, and then the topics are dropped.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class SpotPageDisposable(
    private val owner: LifecycleOwner,
    private val observer: SpotPageLifecycleObserver,
    private val viewModel: SpotViewModel
) : DisposableEffectResult {
    
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
        viewModel.unsubscribeTopics()
    }
}
