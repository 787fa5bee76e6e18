/*
 * Flips an expanded flag on each call and marks the constraint set as known dirty, so its
 * constraints are treated as changed.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class ItemOrderConstraintLayout3(
    val `$expandedState`: MutableState<Boolean>,
    val `$constraintSet`: ConstraintSetForInlineDsl,
) : Function0<Unit> {
    override operator fun invoke() {
        `$expandedState`.value = !`$expandedState`.value
        `$constraintSet`.knownDirty = true
    }
}
