/*
 * Semantics block that forwards the receiver and the layout's measurer to the top-level function a
 * and adds nothing of its own.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.a

internal class ItemPositionSemantics(val measurer: Measurer2) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(push: SemanticsPropertyReceiver) {
        a(push, measurer)
    }
}
