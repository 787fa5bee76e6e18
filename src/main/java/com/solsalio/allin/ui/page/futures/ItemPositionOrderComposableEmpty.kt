package com.solsalio.allin.ui.page.futures

import androidx.compose.runtime.Composer

class ItemPositionOrderComposableEmpty : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Throws unless (changed and 3) == 2 and t() is true: 6 passes, 5 throws.
        if ((changed and 3) != 2 || !composer.t()) {
            throw NullPointerException()
        }
        composer.x()
    }
}
