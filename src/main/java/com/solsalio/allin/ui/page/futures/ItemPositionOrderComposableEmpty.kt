package com.solsalio.allin.ui.page.futures

import androidx.compose.runtime.Composer

class ItemPositionOrderComposableEmpty : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips to the group end when (changed and 3) == 2 and t() is true; otherwise emits nothing.
        if ((changed and 3) == 2 && composer.t()) {
            composer.x()
        }
    }
}
