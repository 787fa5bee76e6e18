package com.solsalio.allin.ui.dialog.guess

import android.content.Context
import com.solsalio.allin.data.GuessTransactions
import com.solsalio.allin.ui.dialog.IAlertDialog
import com.solsalio.allin.utils.ext.stringRes

class GuessPointsHistoryDialogConfig(
    val context: Context,
    val history: List<Any?>
) : (IAlertDialog) -> Unit {

    /**
     * Sets context, title, message and body on the given dialog. The body renders the history list
     * through GuessPointsHistoryDialogContent.
     */
    override fun invoke(dialog: IAlertDialog) {
        with(dialog) {
            this.context = this@GuessPointsHistoryDialogConfig.context
            title = stringRes("guess_points_history_dialog_text_title")
            message = stringRes("common_cancel")
            bodyContent = { GuessPointsHistoryContent(history.filterIsInstance<GuessTransactions>())() }
        }
    }
}
