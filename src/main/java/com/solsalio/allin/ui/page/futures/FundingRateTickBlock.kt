package com.solsalio.allin.ui.page.futures

/**
 * Helper class holding the block that is executed on every countdown tick.
 */
internal class FundingRateTickBlock(private val viewModel: FuturesViewModel) {
    /**
     * Called on every tick; stores timeLeft unchanged in fundingRateCountdown.
     */
    suspend fun run(timeLeft: Long) {
        viewModel.reduceState {
            copy(fundingRateCountdown = timeLeft)
        }
    }
}
