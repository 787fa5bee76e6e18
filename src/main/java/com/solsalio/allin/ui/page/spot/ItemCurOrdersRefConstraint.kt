/*
 * Constraint block that pins an element to the parent's top and starts it 8 dp after the given
 * reference's end, keeping both on one row.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ItemCurOrdersRefConstraint(
    private val ref2: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(ref2.end, margin = 8.dp)
    }
}
