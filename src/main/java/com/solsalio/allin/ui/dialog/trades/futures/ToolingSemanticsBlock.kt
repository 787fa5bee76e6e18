/*
 * Semantics block that exposes the measurer as the layout's designInfoProvider property, so
 * tooling that reads semantics can get design information from it.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

internal class ToolingSemanticsBlock(
    private val measurer: Measurer2
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p: SemanticsPropertyReceiver) {
        p.designInfoProvider = measurer
    }
}
