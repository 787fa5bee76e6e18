/*
 * A reference-free singleton block calling f.a with c.d and d.a with c.c.
 */
package com.solsalio.allin.ui.page.futures

import androidx.constraintlayout.compose.ConstrainScope

private object ItemPositionOrderConstrainStart : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.f.a(scope.c.d)
        scope.d.a(scope.c.c)
    }
}
