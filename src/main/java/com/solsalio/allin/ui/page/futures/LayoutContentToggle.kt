/*
 * Each invoke negates toggleState, so true becomes false and composition readers are notified,
 * then sets constraintSet.d to true.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class LayoutContentToggle(
    val toggleState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {

        toggleState.value = !toggleState.value

        // This runs after the flip, and it sets d again on every call.
        constraintSet.d = true
    }
}
