package com.solsalio.allin.ui.page.futures.detail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer that reloads data on resume and calls
 * resubscribe on the view model on pause.
 */
internal class DetailLifecycleObserver(
    private val viewModel: FuturesDetailViewModel,
    private val symbol: String
) : DefaultLifecycleObserver {
    /**
     * Runs on every resume, including the first, so data reloads whenever the page returns to the
     * foreground.
     */
    override fun onResume(owner: LifecycleOwner) {
        viewModel.onAction(FuturesDetailViewModel.UiAction.LoadData(symbol))
    }

    /**
     * Pausing also triggers resubscribe, not only leaving the page.
     */
    override fun onPause(owner: LifecycleOwner) {
        viewModel.resubscribe()
    }
}
