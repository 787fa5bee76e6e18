/*
 * Constraint block that places a child below a given reference and aligns the child's start with
 * the parent's start.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainTopMarginStart(private val layoutRef: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        // The margin is fixed, so for a reference whose bottom sits at 40dp the child's top lands
        // at 52dp.
        scope.top.linkTo(layoutRef.bottom, margin = 12.dp)
        scope.start.linkTo(scope.parent.start)
    }
}
