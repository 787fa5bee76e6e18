/*
 * Puts an item 60dp below the reference's bottom edge and 20dp from the parent's start. Only top
 * and start are linked, so its end and bottom stay free.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ReferenceBottomConstraint(
    private val reference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(reference.bottom, (60).dp)
        constrainScope.start.linkTo(constrainScope.parent.start, (20).dp)
    }
}
