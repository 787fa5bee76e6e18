/*
 * Puts an item directly below the reference's bottom edge with no margin and pins its end to the
 * parent's end. Its start is left unconstrained.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ReferenceEndConstraint(
    private val reference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(reference.bottom)
        constrainScope.end.linkTo(constrainScope.parent.end)
    }
}
