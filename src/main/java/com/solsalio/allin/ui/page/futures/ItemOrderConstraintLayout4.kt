/*
 * A semantics block that sets the measurer as the node's designInfoProvider, so anything reading
 * this node's semantics reaches the same measurer the layout uses.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

private class ItemOrderConstraintLayout4(
    val `$measurer`: Measurer2,
) : Function1<androidx.compose.ui.semantics.SemanticsPropertyReceiver, Unit> {
    override operator fun invoke(
        receiver: SemanticsPropertyReceiver,
    ) {
        receiver.designInfoProvider = `$measurer`
    }
}
