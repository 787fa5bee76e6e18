/*
 * Supplies a ConstrainScope block built on one stored reference; each invoke makes two a calls,
 * the first passing reference.f and 8.dp.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ItemPositionOrderConstrainBottom(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.f.a(reference.f, 8.dp)
        scope.g.a(scope.c.e)
    }
}
