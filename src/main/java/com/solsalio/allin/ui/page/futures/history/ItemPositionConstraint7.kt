/*
 * Constraint block that puts an item's top 12 dp below the reference's bottom edge and pins its
 * start to the parent's start edge.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ItemPositionConstraint7(val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(push: ConstrainScope) {
        push.top.linkTo(reference.bottom, margin = 12.dp)
        push.start.linkTo(push.parent.start)
    }
}
