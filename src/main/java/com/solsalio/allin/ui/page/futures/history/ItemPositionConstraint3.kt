/*
 * Constraint block that aligns an item's top with the reference's top and links its start and end
 * to the parent's, centring it horizontally.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ItemPositionConstraint3(val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(push: ConstrainScope) {
        push.top.linkTo(reference.top)
        val parent = push.parent
        push.start.linkTo(parent.start)
        push.end.linkTo(parent.end)
    }
}
