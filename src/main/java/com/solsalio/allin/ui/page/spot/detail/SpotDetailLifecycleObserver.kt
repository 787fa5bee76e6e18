/*
 * Ties data loading to the screen lifecycle. Each resume sends LoadData for the symbol to the view
 * model, and each pause calls resubscribe on it.
 */
package com.solsalio.allin.ui.page.spot.detail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.solsalio.allin.ui.page.spot.detail.SpotDetailViewModel.UiAction

class SpotDetailLifecycleObserver(
    private val viewModel: SpotDetailViewModel,
    private val symbol: String,
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        viewModel.onAction(UiAction.LoadData(symbol))
    }

    override fun onPause(owner: LifecycleOwner) {
        viewModel.resubscribe()
    }
}
