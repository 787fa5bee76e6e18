/*
 * Supplies a ConstrainScope block: f.a gets reference.f with 16.dp, twice the 8.dp its sibling
 * blocks pass, and d.a gets the scope's c.c.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ItemPositionOrderConstrainRightEdge(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {

        scope.f.a(reference.f, 16.dp)

        scope.d.a(scope.c.c)
    }
}
