/*
 * Constraint block that puts an element 4 dp below the given reference and at the parent's start,
 * which begins a second row under it.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ItemCurOrdersRefEndConstraint(
    private val ref1: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(ref1.bottom, margin = 4.dp)
        scope.start.linkTo(scope.parent.start)
    }
}
