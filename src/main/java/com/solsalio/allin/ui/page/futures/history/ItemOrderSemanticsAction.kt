/*
 * Semantics block that forwards the receiver and the held Measurer2 to the constraintlayout
 * function a and adds no properties itself.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.a

class ItemOrderSemanticsAction(private val measurer: Measurer2) :
    (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        a(semantics, measurer)
    }
}
