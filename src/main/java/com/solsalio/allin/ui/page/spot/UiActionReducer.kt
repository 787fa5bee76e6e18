/*
 * Applies one SpotViewModel.UiAction to a ViewState and returns a changed copy. caseIndex sets
 * which action subtype the action is cast to and which field changes. A mismatch between the two
 * throws ClassCastException.
 */
package com.solsalio.allin.ui.page.spot

import com.solsalio.allin.config.AppConfig

class UiActionReducer(
    action: SpotViewModel.UiAction,
    caseIndex: Int,
) : (SpotViewModel.ViewState) -> SpotViewModel.ViewState {
    private val action: SpotViewModel.UiAction = action
    private val caseIndex: Int = caseIndex

    override fun invoke(it: SpotViewModel.ViewState): SpotViewModel.ViewState {
        return when (caseIndex) {
            0 -> {
                val interval = (action as SpotViewModel.UiAction.ChangeKLineInterval).interval
                // The chosen interval is also saved to preferences before the state copy is made,
                // so it outlives this state.
                AppConfig.Pref.saveKLineInterval(interval)
                it.copy(curKLineInterval = interval)
            }

            // If no depth entry's value matches the requested merge, find returns null and merge
            // is cleared.
            1 -> it.copy(merge = it.tickerData?.depth?.find { spotDepthType ->
                spotDepthType.value == (action as SpotViewModel.UiAction.ChangeMerge).merge
            })

            // Changing side or order type also clears price and quantity.
            2 -> it.copy(side = (action as SpotViewModel.UiAction.ChangeSide).side, price = "", quantity = "")
            3 -> it.copy(price = "", quantity = "", orderType = (action as SpotViewModel.UiAction.ChangeOrderType).orderType)
            4 -> it.copy(price = (action as SpotViewModel.UiAction.ChangePrice).value)
            else -> it.copy(quantity = (action as SpotViewModel.UiAction.ChangeQuantity).value)
        }
    }

}
