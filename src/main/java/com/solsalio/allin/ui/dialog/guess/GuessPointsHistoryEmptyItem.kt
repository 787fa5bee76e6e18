/*
 * Shows the shared EmptyState widget only when the given transaction list is empty; otherwise it
 * draws nothing.
 */
package com.solsalio.allin.ui.dialog.guess

import androidx.compose.runtime.Composable
import com.solsalio.allin.data.GuessTransactions
import com.solsalio.allin.ui.widgets.EmptyState

class GuessPointsHistoryEmptyItem(
    val transactions: List<GuessTransactions>
) {
    @Composable
    operator fun invoke() {
        if (transactions.isEmpty()) {
            EmptyState()
        }
    }
}
