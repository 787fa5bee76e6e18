package com.solsalio.allin.ui.page.market

import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

/**
 * Sort state of the market lists. Each column holds 0 (unsorted), 1 (ascending) or -1
 * (descending); only one column is sorted at a time.
 */
class MarketViewModel : BaseViewModel<MarketViewModel.ViewState, IViewEvent>() {

    sealed class UiAction {
        data object ChangePairSort : UiAction()
        data object ChangeTurnoverSort : UiAction()
        data object ChangePriceSort : UiAction()
        data object ChangeChangeSort : UiAction()
    }

    data class ViewState(
        val pairSort: Int,
        val turnoverSort: Int,
        val priceSort: Int,
        val changeSort: Int,
    ) : IViewState

    override fun createInitialState() = ViewState(0, 0, 0, 0)

    /**
     * A click cycles the chosen column 0 -> 1 -> -1 -> 0 and resets the other three to 0.
     */
    fun dispatch(action: UiAction) {
        when (action) {
            UiAction.ChangePairSort -> reduceState { ViewState(nextSort(pairSort), 0, 0, 0) }
            UiAction.ChangeTurnoverSort -> reduceState { ViewState(0, nextSort(turnoverSort), 0, 0) }
            UiAction.ChangePriceSort -> reduceState { ViewState(0, 0, nextSort(priceSort), 0) }
            UiAction.ChangeChangeSort -> reduceState { ViewState(0, 0, 0, nextSort(changeSort)) }
        }
    }

    private fun nextSort(sort: Int) = when (sort) {
        0 -> 1
        1 -> -1
        else -> 0
    }
}
