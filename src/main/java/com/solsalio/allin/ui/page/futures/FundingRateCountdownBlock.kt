/*
 * Counts down to the market's next funding time, storing each tick into fundingRateCountdown; it
 * returns at once when no market is selected.
 */
package com.solsalio.allin.ui.page.futures

import kotlin.math.max
import kotlinx.coroutines.flow.onEach

internal class FundingRateCountdownBlock(private val viewModel: FuturesViewModel) {
    suspend fun run() {
        val marketState = viewModel.state.value.marketState ?: return
        // For example, nextFundingTime 100 and serverTime 40 give 60000; a past funding time
        // clamps to 0.
        val duration = max(0L, marketState.nextFundingTime * 1000 - marketState.serverTime * 1000)

        viewModel.countdownFlow(duration)
            .onEach { timeLeft -> FundingRateTickBlock(viewModel).run(timeLeft) }
            .collect(FundingRateTickSink)
    }
}
