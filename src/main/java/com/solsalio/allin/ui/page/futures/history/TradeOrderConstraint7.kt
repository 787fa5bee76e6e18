/*
 * Positions an element 12 dp beneath the referenced element's bottom edge and anchors its start to
 * the start of the parent.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TradeOrderConstraint7(
    val parentRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(parentRef.bottom, 12.dp)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
