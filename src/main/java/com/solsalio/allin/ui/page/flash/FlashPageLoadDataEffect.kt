package com.solsalio.allin.ui.page.flash

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Initial data loading effect.
 *  Loads the page data if no ticker info is loaded yet. */
class FlashPageLoadDataEffect(
    private val viewModel: FlashViewModel,
    private val state: MutableState<FlashViewModel.ViewState>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Skips the load once ticker info exists, so re-running this effect does not fetch the
        // page again.
        if (state.value.tickerData == null)
            viewModel.onAction(FlashViewModel.UiAction.LoadData())
    }
}
