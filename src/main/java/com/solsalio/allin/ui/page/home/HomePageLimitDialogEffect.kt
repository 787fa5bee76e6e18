/*
 * Shows the service-limitation alert once ipData is present and the dialog has not been shown yet.
 * Back presses and outside taps are disabled. ConfigHelper is told the dialog was shown before it
 * is built, so later calls with the updated state skip it.
 */
package com.solsalio.allin.ui.page.home

import android.content.Context
import androidx.compose.runtime.State
import com.solsalio.allin.R
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.dialog.AlertDialogBuilder
import com.solsalio.allin.utils.ext.localized

fun HomePageLimitDialogEffect(
    context: Context,
    state: State<ConfigHelper.ViewState>,
) {
    if (state.value.ipData != null && !state.value.isShownLimitDialog) {
        // Marks the dialog shown before building it, so a call that reads the updated state does
        // not open it again.
        ConfigHelper.onAction(ConfigHelper.UiAction.ChangeIsShownLimitDialog())

        AlertDialogBuilder(context).apply {
            iconRes = R.drawable.ic_service_limit
            title = localized("service_limitations_dialog_text_title")
            message =
                localized("service_limitations_dialog_text_content")

            isCancelable = false

            isCancelableOnTouchOutside = false

            // An onClose handler, which is empty, is set only when ipData reports isCanClose as
            // true.
            if (state.value.ipData?.isCanClose == true) {
                onClose = {}
            }
        }.build().show()
    }
}
