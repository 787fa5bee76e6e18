/*
 * Lines up the element's top with the first reference's top and its start with the second
 * reference's start, placing it in one's row and the other's column.
 */
package com.solsalio.allin.ui.page.futures

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class OrderSizeConstraint(private val reference: ConstrainedLayoutReference,private val reference2: ConstrainedLayoutReference): Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(reference.top)
        p1.start.linkTo(reference2.start)
    }
}
