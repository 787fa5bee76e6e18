/*
 * Forwards each request for more data from the K-line view to the view model as a LoadMoreKLine
 * action.
 */
package com.solsalio.allin.ui.page.futures.detail

import com.solsalio.kline.KLineView

/**
 * OnRequestDataListListener implementation for the K-line view.
 */
internal class KLineRequestListener(
    private val viewModel: FuturesDetailViewModel
) : KLineView.OnRequestDataListListener {
    override fun onRequestData() {
        viewModel.onAction(FuturesDetailViewModel.UiAction.LoadMoreKLine)
    }
}
