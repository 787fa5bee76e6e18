/*
 * Negates the shared expanded state on every call, then sets a flag on the constraint set.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class TradeOrderExpandToggle(
    val expanded: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    override fun invoke() {
        // Because expanded is a MutableState, this write makes composables that read it recompose.
        expanded.value = !expanded.value
        constraintSet.d = true
    }

}
