/*
 * Constraint block that takes its vertical position from topReference's top and its horizontal
 * position from targetReference's start, so two separate references place the item.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ItemPositionConstraint9(
    val topReference: ConstrainedLayoutReference,
    val targetReference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(push: ConstrainScope) {
        push.top.linkTo(topReference.top)
        push.start.linkTo(targetReference.start)
    }
}
