/*
 * Constrains an element to sit 54 dp below a given reference, between 38 dp side margins and 32 dp
 * above the parent's bottom. Its width fills the space between the side margins.
 */
package com.solsalio.allin.ui.page.pledge

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class PledgeConstraints6(val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(reference.bottom, 54.dp)
            start.linkTo(parent.start, 38.dp)
            end.linkTo(parent.end, 38.dp)
            // With both top and bottom linked and no height set, the element keeps its default
            // height inside that vertical gap rather than stretching.
            bottom.linkTo(parent.bottom, 32.dp)
            width = Dimension.fillToConstraints
        }
    }
}
