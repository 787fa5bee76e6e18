/*
 * Semantics block that sets the measurer as the design info provider, so tools can query the
 * layout's design information through semantics.
 */
package com.solsalio.allin.ui.page.guess.detail

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

class ToolingSemantics(
    private val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(result: SemanticsPropertyReceiver) {
        result.designInfoProvider = measurer
    }
}
