/*
 * Anchors a ConstraintLayout child 70 dp below the parent's top and to the parent's start; with no
 * end link it stays start-aligned.
 */
package com.solsalio.allin.ui.page.account.register

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainCenterBias : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        val parent = constrainAs.parent
        constrainAs.top.linkTo(parent.top, 70.dp)
        constrainAs.start.linkTo(parent.start)
    }
}
