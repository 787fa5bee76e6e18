/*
 * Sends the first data load for the spot page, but only while no ticker is held, so running the
 * effect again after data has arrived sends no second load.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.runtime.MutableState

/**
 * 页面初始加载Effect
 */
class SpotPageLoadEffect(
    private val viewModel: SpotViewModel,
    private val state: MutableState<SpotViewModel.ViewState>
) {
    suspend operator fun invoke() {
        if (state.value.tickerData == null) {
            viewModel.onAction(SpotViewModel.UiAction.LoadData())
        }
    }
}
