/*
 * Opens the TP/SL bottom sheet for the position's id and hands it the ViewModel state. Its
 * confirmation is wired to FuturesChangeTpSlAction, so edits return to the ViewModel as
 * DoChangeTpSl.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.dialog.trades.futures.showFuturesTpSlBottomSheetDialog

internal class FuturesTpSlAction(
    private val context: Context,
    private val position: FuturesPosition,
    private val viewModel: FuturesViewModel
) :
    () -> Unit {
    override fun invoke() {
        return showFuturesTpSlBottomSheetDialog(
            context,
            position.positionId,
            viewModel.state,
            FuturesChangeTpSlAction(viewModel, position),
        )
    }
}
