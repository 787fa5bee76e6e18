/*
 * Constraint block that aligns a child's top with the given reference's top and its end with the
 * parent's end, putting it on the reference's row.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainTopToRefEndA(
    private val layoutRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(layoutRef.top)
        scope.end.linkTo(scope.parent.end)
    }
}
