/*
 * Aligns an element's top with the top of the referenced element and pins its end edge to the
 * parent's end.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TradeOrderConstraint16(
    val parentRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(parentRef.top)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
