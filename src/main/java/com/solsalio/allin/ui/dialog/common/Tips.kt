/*
 * Opens a bottom sheet that shows a title and a message with a confirm button; showTipsDialog
 * passes an empty action, so confirming only closes the sheet.
 */
package com.solsalio.allin.ui.dialog.common

import android.content.Context
import com.solsalio.allin.ui.dialog.IBottomSheetDialog

fun showTipsBottomSheetDialog(context: Context, title: String, message: String, onConfirm: () -> Unit) {
    IBottomSheetDialog(context, content = { dialog ->
        TipsContent(title, message, onConfirm).invoke(dialog)
    }).show()
}

fun showTipsDialog(context: Context, title: String, message: String) {
    showTipsBottomSheetDialog(context, title, message) {

    }
}
