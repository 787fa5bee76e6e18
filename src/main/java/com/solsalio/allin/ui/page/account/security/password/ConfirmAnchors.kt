/*
 * Constrains an element 8dp below the given reference and stretches its start and end across the
 * parent, placing each password field under its label.
 */
package com.solsalio.allin.ui.page.account.security.password

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConfirmAnchors(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        constrain.top.linkTo(reference.bottom, margin = 8.dp)
        constrain.start.linkTo(constrain.parent.start)
        constrain.end.linkTo(constrain.parent.end)
    }
}
