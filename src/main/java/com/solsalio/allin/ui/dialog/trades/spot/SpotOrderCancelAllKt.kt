package com.solsalio.allin.ui.dialog.trades.spot

import android.content.Context
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.page.spot.SpotUiActionSender

fun showSpotOrderCancelAllBottomSheetDialog(
    context: Context,
    symbol: String,
    showTip: Boolean,
    sender: SpotUiActionSender,
) {
    // Without the tip the cancel action runs right away
    if (!showTip) {
        sender.invoke()
    } else {
        // Here the sender is handed to the sheet content for its confirm button instead of being
        // called now. The content is called from a lambda: a class with a composable function
        // type as supertype cannot be handed over as that function type itself.
        IBottomSheetDialog(
            context,
            content = { dialog ->
                SpotOrderCancelAllContent(
                    symbol,
                    sender
                )(dialog)
            }
        ).show()
    }
}
