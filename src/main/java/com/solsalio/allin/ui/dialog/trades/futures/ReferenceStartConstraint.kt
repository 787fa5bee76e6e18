/*
 * Links an item's top and bottom to the reference's top and bottom, which centers it vertically on
 * the reference, and pins its end 20dp from the parent's end.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ReferenceStartConstraint(
    private val reference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(reference.top)
        constrainScope.bottom.linkTo(reference.bottom)
        constrainScope.end.linkTo(constrainScope.parent.end, (20).dp)
    }
}
