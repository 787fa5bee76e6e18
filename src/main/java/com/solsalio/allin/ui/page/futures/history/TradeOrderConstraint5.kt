/*
 * Keeps an element level with the top of the referenced element while attaching its end edge to
 * the end of the parent.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TradeOrderConstraint5(
    val parentRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(parentRef.top)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
