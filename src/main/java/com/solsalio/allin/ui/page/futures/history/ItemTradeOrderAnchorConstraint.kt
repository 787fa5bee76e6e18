/*
 * Constraint block built from one other layout reference. Invoking it on a ConstrainScope makes
 * one HorizontalAnchorable.a call that uses the given reference and one VerticalAnchorable.a call
 * that uses only the scope's own members, each with a zero offset.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable

internal class ItemTradeOrderAnchorConstraint(
    val anchorReference: ConstrainedLayoutReference,
) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constraintScope: ConstrainScope) {
        val para = 0.0f
        // Last argument is the default-argument mask
        HorizontalAnchorable.a(
            constraintScope.f,
            this.anchorReference.d,
            para,
            6
        )
        VerticalAnchorable.a(
            constraintScope.g,
            constraintScope.c.e,
            para,
            6
        )
    }
}
