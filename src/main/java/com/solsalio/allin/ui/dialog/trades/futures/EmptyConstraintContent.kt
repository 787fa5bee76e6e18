package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.runtime.Composer

class EmptyConstraintContent : Function2<Composer, Int, Unit> {
    // Only valid while the composition skips this group.
    override fun invoke(p1: Composer, p2: Int) {
        // A call that cannot skip throws, because this lambda emits no content.
        if (p2 and 3 != 2 || !p1.skipping) {
            throw NullPointerException()
        }
        p1.skipToGroupEnd()
    }
}
