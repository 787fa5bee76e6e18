/*
 * Flips the shared Boolean flag and marks the constraint set dirty. A measure policy that reads
 * that flag then remeasures with the set flagged for re-evaluation.
 */
package com.solsalio.allin.ui.page.guess.detail

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ConstraintToggle(
    private val state: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
        constraintSet.knownDirty = true
    }
}
