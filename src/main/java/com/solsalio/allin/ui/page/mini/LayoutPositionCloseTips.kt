/*
 * A zero-argument function object that shows the close confirmation sheet for one fixed position.
 * Only confirming dispatches DoClose, so dismissing the sheet leaves the position open.
 */
package com.solsalio.allin.ui.page.mini

import android.content.Context
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.dialog.common.showTipsBottomSheetDialog
import com.solsalio.allin.utils.ext.localized

class LayoutPositionCloseTips(
    private val context: Context,
    private val viewModel: MiniFuturesViewModel,
    private val position: FuturesPosition
) : Function0<Unit> {

    /**
     * It uses the same title and content keys as the chart's close request, so both paths show the
     * same text.
     */
    override fun invoke() {
        showTipsBottomSheetDialog(
            context,
            localized("mini_futures_close_dialog_text_title"),
            localized("mini_futures_close_dialog_text_content"),
            onConfirm = {
                viewModel.onAction(
                    MiniFuturesViewModel.UiAction.DoClose(position)
                )
            }
        )
    }

}
