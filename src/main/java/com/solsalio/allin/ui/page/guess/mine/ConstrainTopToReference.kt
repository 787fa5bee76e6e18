package com.solsalio.allin.ui.page.guess.mine

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

/**
 * Only the bottom edge is linked; its margin moves it upward from the anchor's bottom.
 */
internal class ConstrainTopToReference(
    private val balanceRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Sits 78dp above the referenced bottom edge, so following content overlaps it
        scope.bottom.linkTo(balanceRef.bottom, 78.dp)
    }
}
