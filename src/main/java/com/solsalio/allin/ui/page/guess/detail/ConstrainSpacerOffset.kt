/*
 * Supplies the offset spacer's only constraint. Its bottom edge is placed 92 dp above the given
 * reference's bottom, with no top, start or end link.
 */
package com.solsalio.allin.ui.page.guess.detail

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainSpacerOffset(
    private val coverBox: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(coverBox.bottom, margin = 92.dp)
    }
}
