/*
 * Places the submit button 42 dp below the given reference, inset 49 dp from each side of the
 * parent.
 */
package com.solsalio.allin.ui.page.account.security.password

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

class SubmitButtonConstraints(private val constraintRef: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(constraintRef.bottom, margin = 42.dp)
            start.linkTo(parent.start, margin = 49.dp)
            end.linkTo(parent.end, margin = 49.dp)
            // fillToConstraints stretches the width between the two inset anchors. For example, a
            // 360 dp parent gives a 360 − 49 − 49 = 262 dp button.
            width =  Dimension.fillToConstraints
        }
    }

}
