/*
 * A composable-shaped function that skips to the end of the current group when the change flags'
 * low two bits equal 2 and the composer is skipping.
 */
package com.solsalio.allin.ui.page.assets.search

import androidx.compose.runtime.Composer

internal class CoinListOverlay : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        if (p2 and 0x3 != 0x2 || !p1.skipping) {
            throw NullPointerException()
        }
        p1.skipToGroupEnd()
    }
}

internal class CoinListOverlayAction : () -> Unit {
    override fun invoke() {
        throw NullPointerException()
    }
}
