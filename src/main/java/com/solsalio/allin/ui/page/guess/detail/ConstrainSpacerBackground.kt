/*
 * Supplies the constraint block for the background spacer. It stretches the spacer from the
 * parent's top down to the given reference's bottom, across the full parent width.
 */
package com.solsalio.allin.ui.page.guess.detail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainSpacerBackground(
    private val coverBox: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(coverBox.bottom)
        // With fillToConstraints on both axes, the size comes from the four links above, so the
        // height equals the distance from the parent's top to the reference's bottom.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}
