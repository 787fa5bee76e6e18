package com.solsalio.allin.ui.page.futures.history

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.FuturesConditional
import com.solsalio.allin.data.FuturesOrder
import com.solsalio.allin.data.FuturesOrderDeal
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.repository.FuturesRepository
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.widgets.IndexPagingSource
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.localizedString
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The futures history: finished orders, finished conditional orders, fills and closed positions,
 * each paged from the server for the chosen contract ("all" sends no market). The order-type,
 * trade-type and position-type filters are applied to each loaded page.
 */
class FuturesHistoryViewModel(
    private val repository: FuturesRepository
) : BaseViewModel<FuturesHistoryViewModel.ViewState, FuturesHistoryViewModel.ViewEvent>() {

    sealed class UiAction {
        /** Fills the contract filter from the futures market table. */
        data object LoadMarketList : UiAction()

        data class ChangeContract(val contract: String) : UiAction()

        /** type 1 is the trade type, 2 the position type, any other the order type. */
        data class ChangeType(val type: Int, val value: String) : UiAction()
    }

    sealed class ViewEvent : IViewEvent {
        /** Reload list [index] (0 orders, 1 fills, 2 positions); any other index reloads all. */
        data class RefreshData(val index: Int) : ViewEvent()
    }

    data class ViewState(
        val contractOptions: List<String> = listOf(allText()),
        val orderTypeOptions: List<String> = listOf(
            allText(),
            localizedString("futures_order_type_dialog_text_limit_title"),
            localizedString("futures_order_type_dialog_text_market_title")
        ),
        val tradeTypeOptions: List<String> = listOf(
            allText(),
            localizedString("futures_history_text_open"),
            localizedString("futures_history_text_close")
        ),
        val positionTypeOptions: List<String> = listOf(
            allText(),
            localizedString("futures_history_text_cross"),
            localizedString("futures_history_text_isolated")
        ),
        val selectedContract: String = allText(),
        val selectedTradeType: String = allText(),
        val selectedPositionType: String = allText(),
        val selectedOrderType: String = allText(),
    ) : IViewState {
        val contract: String get() = selectedContract
        val orderType: String get() = selectedOrderType

        /** The market the server is asked for; "all" asks for none. */
        val market: String? get() = selectedContract.takeIf { it != allText() }
    }

    override fun createInitialState(): ViewState = ViewState()

    val events: Flow<ViewEvent> = eventFlow

    /** Fires when the contract changes, which every list depends on. */
    val dataChangeEvent = MutableSharedFlow<Unit>()

    /** The market the futures page shows, offered first among the contracts. */
    val topSymbol: StateFlow<String> = MutableStateFlow(AppConfig.Pref.futuresMarket)

    /** Finished orders, filtered by order type (1 limit, 2 market). */
    val openOrder: Flow<PagingData<FuturesOrder>> = IndexPagingSource.createPagingFlow(viewModelScope) { params ->
        repository.getFinishedOrder(state.value.market, params.key ?: 1, PAGE_SIZE).filter {
            when (state.value.selectedOrderType) {
                state.value.orderTypeOptions[1] -> it.type == 1
                state.value.orderTypeOptions[2] -> it.type == 2
                else -> true
            }
        }
    }

    /** Finished conditional orders. */
    val historyOrder: Flow<PagingData<FuturesConditional>> = IndexPagingSource.createPagingFlow(viewModelScope) { params ->
        repository.getFinishedConditionalOrder(state.value.market, params.key ?: 1, PAGE_SIZE)
    }

    /** Fills, filtered by trade type (1 open, 2 close). */
    val historyTradeOrder: Flow<PagingData<FuturesOrderDeal>> = IndexPagingSource.createPagingFlow(viewModelScope) { params ->
        repository.getOrderDeals(state.value.market, params.key ?: 1, PAGE_SIZE).filter {
            when (state.value.selectedTradeType) {
                state.value.tradeTypeOptions[1] -> it.tradeType == 1
                state.value.tradeTypeOptions[2] -> it.tradeType == 2
                else -> true
            }
        }
    }

    /** Closed positions, filtered by margin mode. */
    val historyPositionList: Flow<PagingData<FuturesPositionHistory>> = IndexPagingSource.createPagingFlow(viewModelScope) { params ->
        repository.getPositionHistory(state.value.market, params.key ?: 1, PAGE_SIZE).filter {
            when (state.value.selectedPositionType) {
                state.value.positionTypeOptions[1] -> it.isCross
                state.value.positionTypeOptions[2] -> !it.isCross
                else -> true
            }
        }
    }

    fun dispatch(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                UiAction.LoadMarketList -> {
                    // The market table is shared through FuturesHelper and fetched only while empty.
                    if (FuturesHelper.state.value.marketConfigList.isEmpty()) {
                        val marketConfigList = repository.getMarketList()
                        FuturesHelper.state.value = FuturesHelper.state.value.copy(marketConfigList = marketConfigList)
                    }
                    val markets = FuturesHelper.state.value.marketConfigList.map { it.name }
                    reduceState {
                        copy(contractOptions = listOf(allText()) + markets.sortedByDescending { it == topSymbol.value })
                    }
                }

                is UiAction.ChangeContract -> {
                    reduceState { copy(selectedContract = action.contract) }
                    dataChangeEvent.emit(Unit)
                    sendEvent(ViewEvent.RefreshData(-1))
                }

                is UiAction.ChangeType -> when (action.type) {
                    1 -> {
                        reduceState { copy(selectedTradeType = action.value) }
                        sendEvent(ViewEvent.RefreshData(1))
                    }

                    2 -> {
                        reduceState { copy(selectedPositionType = action.value) }
                        sendEvent(ViewEvent.RefreshData(2))
                    }

                    else -> {
                        reduceState { copy(selectedOrderType = action.value) }
                        sendEvent(ViewEvent.RefreshData(0))
                    }
                }
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 20

        private fun allText() = localizedString("futures_history_text_all")
    }
}
