/*
 * Aligns an element's top with the referenced element's top and links both its start and end to
 * the parent, which centres it horizontally under the default bias.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TradeOrderConstraint3(
    val parentRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(parentRef.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
