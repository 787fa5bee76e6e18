package com.solsalio.allin.ui.page.futures

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.ToolingUtilsKt

/**
 * Semantics block that passes the receiver on together with the measurer given at construction.
 */
class ConditionalOrderSemanticsLambda(private val measurer: Measurer2): Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        // Attaches the measurer to the semantics tree for layout tooling
        ToolingUtilsKt.a(p1, measurer)
    }
}
