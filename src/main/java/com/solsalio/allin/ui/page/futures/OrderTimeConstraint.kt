/*
 * Matches the element's top to the reference's top and puts its end on the parent's end, so it
 * sits at the right of that row.
 */
package com.solsalio.allin.ui.page.futures

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class OrderTimeConstraint(private val reference: ConstrainedLayoutReference): Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(reference.top)
        p1.end.linkTo(p1.parent.end)
    }
}
