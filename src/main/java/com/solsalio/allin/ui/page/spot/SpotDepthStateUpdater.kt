/*
 * Returns a copy of a view state with only its depth replaced by the given depth: kind 0 expects
 * the spot page state, any other kind the spot detail state.
 */
package com.solsalio.allin.ui.page.spot

import com.solsalio.allin.data.SpotTickerDepth
import com.solsalio.allin.ui.page.spot.detail.SpotDetailViewModel

class SpotDepthStateUpdater(
    val depth: SpotTickerDepth,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(state: Any?): Any? {
        return when (kind) {
            0 -> (state as SpotViewModel.ViewState).copy(tickerDepth = depth)
            else -> (state as SpotDetailViewModel.ViewState).copy(tickerDepth = depth)
        }
    }
}
