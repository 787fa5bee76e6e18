/*
 * Puts a field 8 dp under the given reference and anchors it to both the start and end edges of
 * the parent.
 */
package com.solsalio.allin.ui.page.account.security.password

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

class FieldConstraints(private val layoutRef: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(layoutRef.bottom, margin = 8.dp)
            start.linkTo(parent.start)
            // No width is assigned, so the two horizontal links centre the field at its own width
            // rather than stretching it.
            end.linkTo(parent.end)
        }
    }

}
