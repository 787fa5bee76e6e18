/*
 * Draws the bid side of the market depth from the shared view state. It shows up to the first 20
 * bids, each scaled against the largest volume among them. When there are no bids it draws 20
 * empty placeholder rows instead.
 */
package com.solsalio.allin.ui.page.futures.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Internal composable for the depth section's bid orders.
 */
internal class DepthBidsContent(
    private val viewState: MutableState<FuturesDetailViewModel.ViewState>
){
    @Composable
    operator fun invoke() {
        // 计算买盘最大量
        val bids = viewState.value.marketDepthData?.bids?.take(20)
        // Each bid holds its price as the first element and its volume as the last. When bids are
        // null or empty the max is 1.0, but only placeholder rows with maxAmount 0.0 are drawn in
        // that case.
        val maxVolume = if (!bids.isNullOrEmpty()) {
            bids.maxOf { it.last() }
        } else 1.0

        // 买盘列
        bids?.forEach { bid ->
            DepthRow(
                data = bid.first() to bid.last(),
                isBid = true,
                maxAmount = maxVolume,
                pricePrec = viewState.value.marketConfig?.moneyPrec ?: 2,
                amountPrec = viewState.value.marketConfig?.amountPrec ?: 2
            )
        }

        // 若买盘为空，填充占位行
        if (bids.isNullOrEmpty()) {
            repeat(20) {
                DepthRow(
                    data = null,
                    isBid = true,
                    maxAmount = 0.0,
                    pricePrec = viewState.value.marketConfig?.moneyPrec ?: 2,
                    amountPrec = viewState.value.marketConfig?.amountPrec ?: 2
                )
            }
        }
    }
}
