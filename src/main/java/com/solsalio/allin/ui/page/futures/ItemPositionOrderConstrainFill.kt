/*
 * A stateless singleton block that calls f.a with the scope's c.d and g.a with c.e.
 */
package com.solsalio.allin.ui.page.futures

import androidx.constraintlayout.compose.ConstrainScope

private object ItemPositionOrderConstrainFill : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.f.a(scope.c.d)
        scope.g.a(scope.c.e)
    }
}
