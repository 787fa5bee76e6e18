/*
 * Places an item 42dp below the reference's bottom edge and links both its start and end to the
 * parent, so it sits centered horizontally within the parent.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ReferenceFillConstraint(
    private val reference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(reference.bottom, (42).dp)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
    }
}
