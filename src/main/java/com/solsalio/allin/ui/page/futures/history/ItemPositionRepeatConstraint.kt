/*
 * Constraint lambda that aligns the element's top with the given reference's top and pins its end
 * to the parent's end, putting it on the same row at the right.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ItemPositionRepeatConstraint(private val linkedReference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        val parent = constraint.parent
        constraint.apply {
            top.linkTo(linkedReference.top)
            end.linkTo(parent.end)
        }
    }
}
