/*
 * An action that flips toggleState and marks constraintSet as knownDirty, so the constraints are
 * reapplied on the next measure pass instead of being reused unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.solsalio.allin.ui.page.assets.search

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ToggleExpandedAction(
    val toggleState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
) :
    () -> Unit {
    override fun invoke() {
        toggleState.value = !toggleState.value
        constraintSet.knownDirty = true
    }
}
