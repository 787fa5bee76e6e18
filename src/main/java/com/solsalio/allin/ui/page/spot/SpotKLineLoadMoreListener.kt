/*
 * Bridges KLineView's data request callback to the view model by posting UiAction.LoadMoreKLine
 * for each request.
 */
package com.solsalio.allin.ui.page.spot

import com.solsalio.kline.KLineView

// KLineView 请求更多数据时,向 ViewModel 发送 UiAction.LoadMoreKLine。
class SpotKLineLoadMoreListener(
    private val viewModel: SpotViewModel
) : KLineView.OnRequestDataListListener {

    override fun onRequestData() {
        viewModel.onAction(SpotViewModel.UiAction.LoadMoreKLine)
    }
}
