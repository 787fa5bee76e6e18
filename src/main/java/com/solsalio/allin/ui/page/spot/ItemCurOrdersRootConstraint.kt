/*
 * Stateless constraint block pinning an element to the parent's top-start corner; as an object,
 * one instance serves every use.
 */
package com.solsalio.allin.ui.page.spot

import androidx.constraintlayout.compose.ConstrainScope

internal object ItemCurOrdersRootConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
    }
}
