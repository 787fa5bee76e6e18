/*
 * Constraint lambda that starts a new row: it places the element 12 dp below the bottom of the
 * given reference and pins its start to the parent's start.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ItemPositionOffsetConstraint(private val linkedReference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        val parent = constraint.parent
        constraint.apply {
            top.linkTo(linkedReference.bottom, margin = 12.dp)
            start.linkTo(parent.start)
        }
    }
}
