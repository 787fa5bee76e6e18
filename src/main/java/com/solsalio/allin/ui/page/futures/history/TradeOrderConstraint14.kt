/*
 * Constrains an element to sit 12 dp below the bottom of the referenced element, with its start
 * edge aligned to the parent's start.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TradeOrderConstraint14(
    val parentRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(parentRef.bottom, 12.dp)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }

}
