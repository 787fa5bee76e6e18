/*
 * Starts the first data load through the view model, calling LoadData with no market given.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.runtime.State
import com.solsalio.allin.ui.page.futures.FuturesViewModel.UiAction
import com.solsalio.allin.ui.page.futures.FuturesViewModel.ViewState

/** 状态尚未加载时加载合约数据 */
internal class FuturesPageInitialLoad(
    private val viewModel: FuturesViewModel,
    private val state: State<ViewState>
) {
    fun load() {
        // A null market state means nothing has loaded yet, so later calls do nothing.
        if (state.value.marketState == null) {
            viewModel.handleAction(UiAction.LoadData())
        }
    }
}
