/*
 * Forwards the KLine view's request for more data to the view model as a LoadMoreKLine action,
 * once for each callback.
 */
package com.solsalio.allin.ui.page.spot.detail

import com.solsalio.allin.ui.page.spot.detail.SpotDetailViewModel.UiAction
import com.solsalio.kline.KLineView

class LoadMoreKLineListener(
    private val viewModel: SpotDetailViewModel,
) : KLineView.OnRequestDataListListener {
    override fun onRequestDataList() {
        viewModel.onAction(UiAction.LoadMoreKLine)
    }
}
