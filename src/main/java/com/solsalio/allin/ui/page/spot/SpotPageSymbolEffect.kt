/*
 * Feeds SpotHelper events into the view model; invoke suspends until the flow ends or its
 * coroutine is cancelled.
 */
package com.solsalio.allin.ui.page.spot

import com.solsalio.allin.ui.helper.SpotHelper

/**
 * 切换币种监听 Effect
 */
class SpotPageSymbolEffect(
    private val viewModel: SpotViewModel
) {
    suspend operator fun invoke() {
        SpotHelper.eventFlow.collect(SpotPageSymbolCollector(viewModel))
    }
}
