/*
 * Action that inverts a boolean state each time it runs, then sets the constraint set's d field to
 * true.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ToggleConstraintState(
    private val toggleState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override operator fun invoke() {
        // Inverting rather than assigning means two calls bring the flag back to its starting
        // value.
        toggleState.value = !toggleState.value
        constraintSet.d = true
    }
}
