/*
 * Flips the shared expanded flag, then sets knownDirty on the constraint set; the measure policy
 * reads that flag, so layout follows the change.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ItemCurOrdersToggle(
    private val expandedState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        expandedState.value = !expandedState.value
        constraintSet.knownDirty = true
    }
}
