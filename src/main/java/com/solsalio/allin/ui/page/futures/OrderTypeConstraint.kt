/*
 * Places the element 16 dp below the reference's bottom, starting at the parent's start, which
 * begins a new row under the referenced block.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class OrderTypeConstraint(private val reference: ConstrainedLayoutReference): Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(reference.bottom, 16.dp)
        p1.start.linkTo(p1.parent.start)
    }
}
