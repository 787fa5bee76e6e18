package com.solsalio.allin.ui.page.futures

import androidx.compose.runtime.Composer

class LayoutContentComposableEmpty : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips when (changed and 3) == 2 and t() is true; otherwise composes nothing.
        if ((changed and 3) == 2 && composer.t()) {
            composer.x()
        }
    }
}
