/*
 * On each call it flips the expanded boolean state and then sets the constraint set's d flag to
 * true, so both change in the same step.
 */
package com.solsalio.allin.ui.page.pledge

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import kotlin.jvm.internal.Lambda

class PledgeToggleLambda(
    val expandedState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        expandedState.value = !expandedState.value
        constraintSet.d = true
    }
}
