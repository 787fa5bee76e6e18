/*
 * Flips the expanded state and then sets the constraint set's d field to true. expanded is the
 * state ConstraintLayoutMeasurePolicy reads, so toggling it causes the layout to be measured
 * again.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ConstraintLayoutToggle(
    private val expanded: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
        constraintSet.d = true
    }
}
