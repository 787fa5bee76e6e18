/*
 * Reduces a view state with a new market state, chosen by branch: 0 for the futures state, 1 for
 * the detail state, and anything else for the mini futures state.
 */
package com.solsalio.allin.ui.page.futures

import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailViewModel
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel

class MarketStateUpdate(val marketState: FuturesMarketState, val branch: Int) : (Any?)->Any? {
    
    override fun invoke(value: Any?): Any? {

        return  when (branch) {
            // Only this branch replaces the deals with a new empty list before storing the state.
            0 -> (value as FuturesViewModel.ViewState).copy(marketState = marketState.copy(deals = mutableListOf()))
            1 -> (value as FuturesDetailViewModel.ViewState).copy(marketState = marketState)
            else -> (value as MiniFuturesViewModel.ViewState).copy(marketState = marketState)
        }
    }

}
