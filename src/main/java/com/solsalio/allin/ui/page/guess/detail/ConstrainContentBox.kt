/*
 * Supplies the constraint block for the content box. It pins the box's top to the top of the given
 * reference and links its start and end to the parent's edges.
 */
package com.solsalio.allin.ui.page.guess.detail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainContentBox(
    private val coverBox: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(coverBox.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
