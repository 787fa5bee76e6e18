/*
 * Semantics block that sets the given measurer as the node's designInfoProvider, so readers of the
 * node's semantics can reach it.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

class ItemCurOrdersSemantics(private val measurer: Measurer2) :
    Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
