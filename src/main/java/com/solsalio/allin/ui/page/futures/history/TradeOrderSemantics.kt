/*
 * Supplies a semantics block that passes the semantics receiver and the layout's measurer to
 * ToolingUtilsKt.a whenever semantics are collected.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.ToolingUtilsKt

class TradeOrderSemantics(
    val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        ToolingUtilsKt.a(semantics, measurer)
    }

}
