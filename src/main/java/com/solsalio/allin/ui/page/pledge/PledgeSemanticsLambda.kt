/*
 * Semantics callback that passes its captured measurer to the receiver's a extension each time the
 * semantics block runs.
 */
package com.solsalio.allin.ui.page.pledge

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.a
import kotlin.jvm.internal.Lambda

class PledgeSemanticsLambda(val measurer: Measurer2) : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(prop: SemanticsPropertyReceiver) {
        prop.a(measurer)
    }
}
