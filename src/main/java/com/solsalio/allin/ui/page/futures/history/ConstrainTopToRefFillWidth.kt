/*
 * Constraint block that aligns a child's top with the reference's top and links both horizontal
 * sides to the parent.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainTopToRefFillWidth(private val layoutRef: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(layoutRef.top)
        // Start and end are both linked to the parent, which bounds the child horizontally, but
        // this block does not set the width.
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
