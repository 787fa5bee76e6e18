/*
 * Stacks a label 22 dp under a given reference, aligned to the parent's start.
 */
package com.solsalio.allin.ui.page.account.security.password

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

class NewLabelConstraints(private val layoutRef: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // Only top and start are linked, so the label keeps its own width.
            top.linkTo(layoutRef.bottom, margin = 22.dp)
            start.linkTo(parent.start)
        }
    }

}
