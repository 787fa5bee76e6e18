/*
 * Constraint lambda that anchors the element at the parent's top-left corner by linking its top
 * and start to the parent.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.constraintlayout.compose.ConstrainScope

object ItemPositionTopConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        val parent = constraint.parent
        constraint.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
