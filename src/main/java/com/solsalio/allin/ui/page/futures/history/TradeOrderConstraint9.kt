/*
 * Aligns an element's top with parentRef's top and its start with otherRef's start, so two
 * different references fix its vertical and horizontal position.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TradeOrderConstraint9(
    val parentRef: ConstrainedLayoutReference,
    val otherRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(parentRef.top)
        constrainAs.start.linkTo(otherRef.start)
    }
}
