/*
 * Turns the chart's request for more data into a LoadMoreKLine action on the futures view model.
 */
package com.solsalio.allin.ui.page.futures

import com.solsalio.kline.KLineView

class KLineLoadMoreListener(
    private val viewModel: FuturesViewModel,
) : KLineView.OnRequestDataListListener {

    override fun onRequestDataList() {
        viewModel.handleAction(
            FuturesViewModel.UiAction.LoadMoreKLine
        )
    }
}
