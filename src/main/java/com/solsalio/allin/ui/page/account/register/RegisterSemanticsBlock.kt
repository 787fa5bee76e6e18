/*
 * Semantics block that passes the node's SemanticsPropertyReceiver, together with the held
 * Measurer2, to ToolingUtilsKt.a, and sets nothing else itself.
 */
package com.solsalio.allin.ui.page.account.register

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.ToolingUtilsKt

internal class RegisterSemanticsBlock(
    private val measurer: Measurer2
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        ToolingUtilsKt.a(semanticsPropertyReceiver, measurer)
    }
}
