/*
 * Supplies a ConstrainScope block making three a calls, on f, d and g; only f takes the stored
 * reference, the others take members of c.
 */
package com.solsalio.allin.ui.page.futures

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ItemPositionOrderConstrainCenter(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = scope.run {

        f.a(reference.d)

        d.a(c.c)

        g.a(c.e)
    }
}
