/*
 * Singleton constraint block that places an item 20dp below the parent's top and 20dp in from the
 * parent's start.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object TopMarginConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top, (20).dp)
        constrainScope.start.linkTo(constrainScope.parent.start, (20).dp)
    }
}
