/*
 * Semantics block that forwards the receiver and the stored Measurer2 to the imported top-level a
 * and does nothing else.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.a

class ItemPositionOrderSemantics(
    val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        a(receiver, measurer)
    }
}
