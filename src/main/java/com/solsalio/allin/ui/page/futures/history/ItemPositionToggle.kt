/*
 * Action that flips expandedState between true and false, then sets d on the shared constraint set
 * to true on each call.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ItemPositionToggle(
    val expandedState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        expandedState.value = !expandedState.value
        constraintSet.d = true
    }
}
