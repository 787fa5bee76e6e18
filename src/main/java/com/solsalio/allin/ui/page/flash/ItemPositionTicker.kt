package com.solsalio.allin.ui.page.flash

import com.solsalio.allin.data.FlashPosition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Ticks every second while the position has seconds left.
 *  Calls onTick after each second. */
class ItemPositionTicker(
    private val position: FlashPosition,
    private val onTick: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // lastSeconds is rechecked before each wait, so a position already at zero never ticks.
        while (position.lastSeconds > 0) {
            delay(1000)
            onTick()
        }
    }
}
