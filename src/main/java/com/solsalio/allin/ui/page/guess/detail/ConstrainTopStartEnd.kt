/*
 * Stateless, single-instance constraint block that pins a child's top to the parent's top and
 * links its start and end to the parent's edges.
 */
package com.solsalio.allin.ui.page.guess.detail

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainTopStartEnd : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
