/*
 * Applied through constrainAs, it sets the element's top level with the reference's top and links
 * its start and end to the parent, so the default bias centers it horizontally.
 */
package com.solsalio.allin.ui.page.futures

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class OrderPriceConstraint(private val reference: ConstrainedLayoutReference): Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(reference.top)
        p1.start.linkTo(p1.parent.start)
        p1.end.linkTo(p1.parent.end)
    }
}
