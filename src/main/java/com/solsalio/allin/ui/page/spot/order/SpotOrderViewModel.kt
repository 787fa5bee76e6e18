/*
 * Keeps the pair, side and date filters for the spot order page and exposes two paged flows, one
 * for orders and one for trades. Each loader reads the current filters every time a page loads.
 * onAction reduces the state and then emits RefreshOrder, so the observer can refresh the paging
 * data and the loaders run again with the new filters. When UserHelper reports no user, both
 * loaders return an empty list and never call the repository.
 */
package com.solsalio.allin.ui.page.spot.order

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import com.solsalio.allin.data.SpotOrder
import com.solsalio.allin.data.SpotTradeOrder
import com.solsalio.allin.repository.SpotRepository
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.widgets.IndexPagingSource
import com.solsalio.allin.utils.ext.pastDaysRange
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.delay

class SpotOrderViewModel(private val repository: SpotRepository) :
    BaseViewModel<SpotOrderViewModel.ViewState, SpotOrderViewModel.ViewEvent>() {
    val orderList = IndexPagingSource.createPagingFlow(viewModelScope) { loadParams: PagingSource.LoadParams<Int> ->
        if(!UserHelper.state.value.hasUser()){
            return@createPagingFlow  listOf<SpotOrder>()
        }
        // "All" becomes null, which leaves symbol and symbolName null, so no pair filter is sent.
        // A pair not found among the tickers also gives null for both.
        val pairName = state.value.pair.takeIf { it != "All" }
        val symbol = pairName?.let { selectedPair ->
            SpotHelper.viewState.value.tickers
                .firstOrNull { it.market == selectedPair }?.tickerId
        }
        val symbolName = pairName?.let { selectedPair ->
            SpotHelper.viewState.value.tickers
                .firstOrNull { it.market == selectedPair }?.symbol
        }
        // "All", "Buy", "Sell"
        val side = when (state.value.side) {
            "Buy" -> 2
            "Sell" -> 1
            else -> null
        }

        // Any label outside the three listed, "All" included, gives no date bounds. Otherwise the
        // first and second values of pastDaysRange are passed as the range.
        val dateRange = when (state.value.date) {
            "Past 7 days" -> 7.pastDaysRange
            "Past 30 days" -> 30.pastDaysRange
            "Past 90 days" -> 90.pastDaysRange
            else -> null
        }
        // A load with no key starts at page 1. Every request asks for 20 items.
        val page = loadParams.key ?: 1
        repository.getMoreOrder(symbol, symbolName, 20, page, side, dateRange?.first, dateRange?.second)
    }

    /**
     * Uses the same filter mapping and user check as orderList, but loads trades through
     * getTradeMore.
     */
    val tradeList = IndexPagingSource.createPagingFlow(viewModelScope) { loadParams: PagingSource.LoadParams<Int> ->
        if(!UserHelper.state.value.hasUser()){
            return@createPagingFlow  listOf<SpotTradeOrder>()
        }
        val pairName = state.value.pair.takeIf { it != "All" }
        val symbol = pairName?.let { selectedPair ->
            SpotHelper.viewState.value.tickers
                .firstOrNull { it.market == selectedPair }?.tickerId
        }
        val symbolName = pairName?.let { selectedPair ->
            SpotHelper.viewState.value.tickers
                .firstOrNull { it.market == selectedPair }?.symbol
        }
        // "All", "Buy", "Sell"
        val side = when (state.value.side) {
            "Buy" -> 2
            "Sell" -> 1
            else -> null
        }

        val dateRange = when (state.value.date) {
            "Past 7 days" -> 7.pastDaysRange
            "Past 30 days" -> 30.pastDaysRange
            "Past 90 days" -> 90.pastDaysRange
            else -> null
        }
        val page = loadParams.key ?: 1
        repository.getTradeMore(symbol, symbolName, 20, page, side, dateRange?.first, dateRange?.second)
    }

    /**
     * All three filters start as "All", so the first loads have no pair, side or date filter.
     */
    override fun createInitialState(): ViewState {
        return ViewState(
            pair = "All",
            side = "All",
            date = "All"
        )
    }

    sealed class ViewEvent : IViewEvent {
        data object RefreshOrder : ViewEvent()
    }

    data class ViewState(
        val pair: String,
        val side: String,
        val date: String,
    ) : IViewState

    sealed class UiAction {
        data class ChangePair(val pair: String) : UiAction()
        data class ChangeSide(val side: String) : UiAction()
        data class ChangeDate(val date: String) : UiAction()
    }

    /**
     * Every action is reduced through SpotOrderStateReducer with 0, 1 or 2 passed alongside it.
     * RefreshOrder is sent only after the new state is in place, so the reload reads the updated
     * filters.
     */
    fun onAction(action: UiAction) {
        launchSafely(viewModelScope) {
            when (action) {
                is UiAction.ChangePair -> {
                    reduceState { SpotOrderStateReducer(action, 0).invoke(this) as ViewState }
                    // A pair change waits 100 ms before the refresh event is sent. Side and date
                    // changes send it right away.
                    delay(100)
                    sendEvent(ViewEvent.RefreshOrder)
                }

                is UiAction.ChangeSide -> {
                    reduceState { SpotOrderStateReducer(action, 1).invoke(this) as ViewState }
                    sendEvent(ViewEvent.RefreshOrder)
                }

                is UiAction.ChangeDate -> {
                    reduceState { SpotOrderStateReducer(action, 2).invoke(this) as ViewState }
                    sendEvent(ViewEvent.RefreshOrder)
                }
            }
        }
    }
}
