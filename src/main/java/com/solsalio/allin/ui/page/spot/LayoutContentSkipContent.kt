package com.solsalio.allin.ui.page.spot

import androidx.compose.runtime.Composer

/**
 * Only the low two bits of changed are tested: 2 and 6 can skip, while 0, 1 and 3 throw.
 */
class LayoutContentSkipContent : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Fails unless the composer can skip this group.
        if ((changed and 3) != 2 || !composer.skipping) {
            throw NullPointerException()
        }
        composer.skipToGroupEnd()
    }
}
