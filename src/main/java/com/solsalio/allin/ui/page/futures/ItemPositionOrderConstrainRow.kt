/*
 * Supplies a ConstrainScope block matching the right-edge block except for the value: f.a gets
 * reference.f with 8.dp, d.a gets c.c.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ItemPositionOrderConstrainRow(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {

        scope.f.a(reference.f, 8.dp)

        scope.d.a(scope.c.c)
    }
}
