/*
 * Constraint block with the same two links as ConstrainTopToRefEndA: top to the reference's top,
 * and end to the parent's end.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainTopToRefEndB(
    private val layoutRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(layoutRef.top)
        scope.end.linkTo(scope.parent.end)
    }
}
