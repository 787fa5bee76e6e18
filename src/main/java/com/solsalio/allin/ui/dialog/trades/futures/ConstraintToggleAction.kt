/*
 * Flips a boolean state and then sets the d flag on the given constraint set; two calls restore
 * the original value.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintToggleAction(
    private val state: MutableState<Boolean>,
    private val dsl: ConstraintSetForInlineDsl
) : Function0<Unit> {

    override fun invoke() {
        state.value = !state.value
        dsl.d = true
    }
}
