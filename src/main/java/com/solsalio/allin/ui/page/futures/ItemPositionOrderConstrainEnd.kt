/*
 * Supplies a ConstrainScope block whose two a calls both read the stored reference: f.a gets
 * reference.f with 8.dp, d.a gets reference.c.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ItemPositionOrderConstrainEnd(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {

        scope.f.a(reference.f, 8.dp)
        scope.d.a(reference.c)
    }
}
