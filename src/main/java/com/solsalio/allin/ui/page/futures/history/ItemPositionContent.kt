/*
 * Composable content lambda that emits nothing and throws on any call that is not a skippable
 * recomposition.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.runtime.Composer

internal class ItemPositionContent : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Only a skippable recomposition is handled here
        if ((changed and 3) != 2 || !composer.skipping) {
            throw NullPointerException()
        }
        // Skipping to the group end leaves the existing group untouched.
        composer.skipToGroupEnd()
    }
}
