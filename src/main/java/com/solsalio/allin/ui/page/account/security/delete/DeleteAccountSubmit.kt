/*
 * Adds a confirmation step to DeleteAccountViewModel: a warning dialog with a localized title and
 * message whose positive button sends UiAction.Submit through onAction, while the negative button
 * runs an empty handler.
 */
package com.solsalio.allin.ui.page.account.security.delete

import android.content.Context
import com.solsalio.allin.R
import com.solsalio.allin.utils.dialog.AlertDialogBuilder
import com.solsalio.allin.utils.ext.localized

/**
 * Asks once more before the account is deleted; only confirming submits.
 */
fun DeleteAccountViewModel.onSubmit(context: Context) {
    AlertDialogBuilder(context).apply {
        drawable = R.drawable.ic_dialog_warning
        title = localized("delete_account_dialog_text_title")
        message = localized("delete_account_dialog_text_content")
        onClickPositive = { onAction(DeleteAccountViewModel.UiAction.Submit) }
        onClickNegative = {}
    }.build().show()
}
