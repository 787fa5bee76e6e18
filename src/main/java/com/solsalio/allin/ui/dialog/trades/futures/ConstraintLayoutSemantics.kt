/*
 * Adapts a measurer into a semantics block. On each invocation it passes the semantics receiver
 * and the stored measurer to the top-level function a.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.a

class ConstraintLayoutSemantics(
    private val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        a(semanticsPropertyReceiver, measurer)
    }
}
