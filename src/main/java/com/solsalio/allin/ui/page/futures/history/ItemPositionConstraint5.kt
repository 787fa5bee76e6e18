/*
 * Constraint block that aligns an item's top with the reference's top and pins its end to the
 * parent's end edge.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ItemPositionConstraint5(val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(push: ConstrainScope) {
        push.top.linkTo(reference.top)
        push.end.linkTo(push.parent.end)
    }
}
