/*
 * Semantics callback that passes its receiver and the held Measurer2 to ToolingUtilsKt.a, reading
 * and writing nothing else.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.ToolingUtilsKt

class LayoutContentMeasurerLambda(val measurer: androidx.constraintlayout.compose.Measurer2): kotlin.jvm.functions.Function1<SemanticsPropertyReceiver, kotlin.Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        ToolingUtilsKt.a(receiver, measurer)
    }
}
