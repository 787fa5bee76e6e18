/*
 * Composable body with no content of its own. It accepts only a skippable call, jumps straight to
 * the end of its group, and throws otherwise.
 */
package com.solsalio.allin.ui.page.guess.detail

import androidx.compose.runtime.Composer

class EmptyComposableContent : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Only a skipped recomposition is expected here.
        if ((changed and 3) != 2 || !composer.skipping) {
            throw NullPointerException()
        }
        composer.skipToGroupEnd()
    }
}
