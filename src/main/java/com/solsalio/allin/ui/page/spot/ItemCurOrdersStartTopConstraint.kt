/*
 * Constraint block that aligns an element's top with the first reference's top and its start with
 * the second's, putting it at their row and column.
 */
package com.solsalio.allin.ui.page.spot

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ItemCurOrdersStartTopConstraint(
    private val ref4: ConstrainedLayoutReference,
    private val ref3: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(ref4.top)
        scope.start.linkTo(ref3.start)
    }
}
