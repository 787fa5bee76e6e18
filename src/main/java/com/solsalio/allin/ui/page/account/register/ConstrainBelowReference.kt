/*
 * Places a ConstraintLayout child 4 dp below the bottom of the given reference and links its start
 * and end to the parent's edges.
 */
package com.solsalio.allin.ui.page.account.register

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal final class ConstrainBelowReference(private val reference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(reference.bottom, 4.dp)
        val parent = constrainAs.parent
        // Because both start and end are linked to the parent, the child is centered horizontally
        // instead of resting on one edge.
        constrainAs.start.linkTo(parent.start)
        constrainAs.end.linkTo(parent.end)
    }
}
