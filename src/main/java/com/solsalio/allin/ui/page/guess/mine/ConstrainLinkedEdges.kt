/*
 * Pins an element to the parent's top and centers it horizontally between the parent's start and
 * end.
 */
package com.solsalio.allin.ui.page.guess.mine

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainLinkedEdges : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
