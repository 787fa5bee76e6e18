package com.solsalio.allin.ui.page.account.security.password

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

class TrailingErrorConstraints(private val layoutRef: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(layoutRef.bottom, margin = 4.dp)
            start.linkTo(parent.start)
            // No width is set, so with both sides linked the text is centred at its own width, the
            // same placement that ErrorConstraints gives.
            end.linkTo(parent.end)
        }
    }

}
