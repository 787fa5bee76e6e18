/*
 * Stateless constraint block, declared as an object so one instance serves every use. Invoking it
 * passes members of the ConstrainScope and of its c to HorizontalAnchorable.a and
 * VerticalAnchorable.a, both with zero offset.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable

internal object ItemTradeOrderFirstConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constraintScope: ConstrainScope) {
        val componentInfo = constraintScope.c;
        val initialStart = 0.0f;
        // Last argument is the default-argument mask
        HorizontalAnchorable.a(
            constraintScope.f,
            componentInfo.d,
            initialStart,
            6
        );
        val offset = 0.0f;
        VerticalAnchorable.a(
            constraintScope.d,
            componentInfo.c,
            offset,
            6
        )
    }
}
