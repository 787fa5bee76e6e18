/*
 * Reduces a view state for a leverage change: branch 0 casts the input to the futures state and
 * also sets the position type, while other branches cast it to the mini futures state.
 */
package com.solsalio.allin.ui.page.futures

import com.solsalio.allin.data.FuturesLeverage
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel

class LeverageUpdate(val leverage: FuturesLeverage, val branch: Int) : (Any?)->Any? {
    
    override fun invoke(value: Any?): Any? {

        return  when (branch) {
            0 -> (value as FuturesViewModel.ViewState).copy(positionType = leverage.positionType, leverage = leverage.leverage.toInt())
            else -> (value as MiniFuturesViewModel.ViewState).copy(leverage = leverage.leverage.toInt())
        }
        
    }
    
}
