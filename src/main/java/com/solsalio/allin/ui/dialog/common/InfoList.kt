/*
 * Opens a bottom sheet that lists label and value pairs under a title, with a confirm button built
 * by InfoListContent.
 */
package com.solsalio.allin.ui.dialog.common

import android.content.Context
import app.dispatch.DispatchingAction
import com.solsalio.allin.ui.dialog.IBottomSheetDialog

fun showInfoListBottomSheetDialog(
    context: Context,
    title: String,
    items: List<Pair<String, String>>,
    onConfirm: DispatchingAction
) {
    IBottomSheetDialog(context, content = { dialog ->
        InfoListContent(title, onConfirm, items).invoke(dialog)
    }).show()
}
