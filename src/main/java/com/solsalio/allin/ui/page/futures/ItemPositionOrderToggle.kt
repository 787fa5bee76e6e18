/*
 * Each invoke flips toggleState, for example false to true, so readers of it see a change, and
 * then sets constraintSet.d to true.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ItemPositionOrderToggle(
    val toggleState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {

        toggleState.value = !toggleState.value

        // A second invoke brings the boolean back, but d stays true.
        constraintSet.d = true
    }
}
