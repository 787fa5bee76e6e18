/*
 * Click handler that flips a shared Boolean state, so true becomes false and back, and then sets
 * the constraint set's d flag to true.
 */
package com.solsalio.allin.ui.page.account.register

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RegisterToggleAction(
    private val toggleState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        toggleState.value = !toggleState.value
        constraintSet.d = true
    }
}
