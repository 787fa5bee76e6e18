/*
 * Pins an element to the parent's top and stretches it between the parent's start and end edges,
 * with no margins.
 */
package com.solsalio.allin.ui.page.account.security.password

import androidx.constraintlayout.compose.ConstrainScope

object ParentAnchors : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        constrain.top.linkTo(constrain.parent.top)
        constrain.start.linkTo(constrain.parent.start)
        constrain.end.linkTo(constrain.parent.end)
    }
}
