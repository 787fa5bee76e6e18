/*
 * Reduces a view state by storing new market depth: branch 0 casts the input to the futures state,
 * any other branch to the detail state, and a mismatched input throws ClassCastException.
 */
package com.solsalio.allin.ui.page.futures

import com.solsalio.allin.data.FuturesMarketDepth
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailViewModel

class MarketDepthUpdate(val depth: FuturesMarketDepth, val branch: Int) : (Any?) -> Any?{
    
 
    override fun invoke(value: Any?): Any? {
        return  when (branch) {
            0 -> (value as FuturesViewModel.ViewState).copy(marketDepthData = depth)
            else -> (value as FuturesDetailViewModel.ViewState).copy(marketDepthData = depth)
        }
    }

}
