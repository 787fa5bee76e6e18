/*
 * Connects MiniKLineView's data-request callbacks to MiniFuturesViewModel. onLoadMore dispatches
 * LoadMoreKLine, and a close request from the chart finds the position and asks for confirmation
 * before it dispatches DoClose.
 */
package com.solsalio.allin.ui.page.mini

import android.content.Context
import androidx.compose.runtime.State
import com.solsalio.allin.ui.dialog.common.showTipsBottomSheetDialog
import com.solsalio.allin.utils.ext.localized
import com.solsalio.kline.MiniKLineView

class LayoutKLineDataListener(
    private val viewModel: MiniFuturesViewModel,
    private val viewStateHolder: State<MiniFuturesViewModel.ViewState>,
    private val context: Context
) : MiniKLineView.OnRequestDataListListener {

    override fun onLoadMore() {
        viewModel.onAction(MiniFuturesViewModel.UiAction.LoadMoreKLine)
    }

    override fun onClosePosition(positionId: Long) {
        // The id is looked up in pendingPositionList as it is when the call arrives, and an id
        // that is not in the list shows no dialog.
        val position = viewStateHolder.value.pendingPositionList.find {
            it.positionId == positionId
        }

        position?.run {
            showTipsBottomSheetDialog(context, localized("mini_futures_close_dialog_text_title"), localized("mini_futures_close_dialog_text_content"),
                onConfirm = {viewModel.onAction(MiniFuturesViewModel.UiAction.DoClose(this))}
            )
        }
    }
}
