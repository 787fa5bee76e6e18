/*
 * Constraint block that pins a layout's top to its parent's top and both sides to the parent's
 * edges with zero margin, so it spans the parent's full width.
 */
package com.solsalio.allin.ui.page.assets.search

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object CoinListConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        val component1 = scope.top
        val component2 = scope.parent

        component1.linkTo(component2.top, 0.dp)
        scope.start.linkTo(component2.start, 0.dp)
        scope.end.linkTo(component2.end, 0.dp)
    }
}
