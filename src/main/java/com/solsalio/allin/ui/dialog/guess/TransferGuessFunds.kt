/*
 * Dispatches an AssetTransfer for the USDT amount held in the given state to AssetsHelper.
 */
package com.solsalio.allin.ui.dialog.guess

import androidx.compose.runtime.MutableState
import com.solsalio.allin.ui.helper.AssetsHelper

suspend fun transferGuessFunds(
    amount: MutableState<String>,
    isTransferIn: MutableState<Boolean>,
) {
    // Transferring in gives FUNDING then GUESS; transferring out swaps the two.
    AssetsHelper.onAction(
        action = AssetsHelper.UiAction.AssetTransfer(
            "USDT", amount.value,
            if (isTransferIn.value)
                "FUNDING" else "GUESS",
            if (isTransferIn.value.not())
                "FUNDING" else "GUESS",
        )
    )
}
