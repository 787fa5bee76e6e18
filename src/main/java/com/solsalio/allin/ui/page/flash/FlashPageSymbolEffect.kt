package com.solsalio.allin.ui.page.flash

import com.solsalio.allin.ui.helper.FlashHelper
import kotlinx.coroutines.CoroutineScope

/** Symbol change effect.
 *  Listens for symbol change events from the global FlashHelper. */
class FlashPageSymbolEffect(
    private val viewModel: FlashViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends for as long as eventFlow keeps emitting, passing every event to
        // FlashPageSymbolCollector.
        FlashHelper.eventFlow.collect(FlashPageSymbolCollector(viewModel))
    }
}
