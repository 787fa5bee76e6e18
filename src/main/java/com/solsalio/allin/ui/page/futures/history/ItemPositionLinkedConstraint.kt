/*
 * Constraint lambda that aligns the element's top with the top of the given reference and pins its
 * end to the parent's end, putting it on that row's right edge.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ItemPositionLinkedConstraint(private val linkedReference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        val parent = constraint.parent
        constraint.apply {
            top.linkTo(linkedReference.top)
            end.linkTo(parent.end)
        }
    }
}
