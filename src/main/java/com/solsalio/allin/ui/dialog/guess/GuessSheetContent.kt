/*
 * Runs one of two actions on the object passed in, chosen by kind: 0 fills a LazyListScope with
 * one row per payload entry plus a trailing item, and any other kind dismisses the payload as a
 * BottomSheetDialog.
 */
package com.solsalio.allin.ui.dialog.guess

import androidx.compose.foundation.lazy.LazyListScope
import com.solsalio.allin.data.GuessTransactions
import com.google.android.material.bottomsheet.BottomSheetDialog

class GuessSheetContent(val payload: Any?, val kind: Int) : (Any?) -> Unit {

    override fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                val history = payload as List<*>
                (scope as LazyListScope).items(
                    count = history.size,
                    key = null,
                    itemContent = { GuessPointsItemContent(history[it] as GuessTransactions)() }
                )
                // Added after the rows regardless of list size; it receives only the
                // GuessTransactions entries.
                scope.item(
                    content = { GuessPointsHistoryEmptyItem(history.filterIsInstance<GuessTransactions>())() }
                )
            }
            else -> (payload as BottomSheetDialog).dismiss()
        }
    }
}
