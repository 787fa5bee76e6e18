package com.solsalio.allin.ui.page.assets.bill

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.ui.widgets.IndexPagingSource
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.localized
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

/**
 * 账单: the funding, spot, futures and transfer records of the user, 20 a page; the funding, spot
 * and transfer lists narrow to one coin once a coin is picked.
 */
class AssetsBillViewModel(private val repository: AssetRepository) :
    BaseViewModel<AssetsBillViewModel.ViewState, AssetsBillViewModel.ViewEvent>() {

    /**
     * coinId is -1 while every coin is shown; coinName is then the "all" label.
     */
    data class ViewState(
        val coinName: String,
        val coinId: Long,
        val isRefreshingCoinName: Boolean
    ) : IViewState

    sealed class UiAction {
        /** A null coin, or the "all" label, shows every coin again. */
        data class ChangeCoin(val coin: String?) : UiAction()
    }

    sealed class ViewIntent {
        data object RefreshCoinName : ViewIntent()
    }

    sealed class ViewEvent : IViewEvent {
        /** tabIndex 0 to 3 refreshes that tab's list; any other value refreshes all four. */
        data class RefreshData(val tabIndex: Int) : ViewEvent()
    }

    override fun createInitialState(): ViewState =
        ViewState(coinName = localized("asset_bill_text_all"), coinId = -1L, isRefreshingCoinName = false)

    /** The coin filter; null while every coin is shown. */
    private val coin: String? get() = state.value.takeIf { it.coinId != -1L }?.coinName

    /** Seconds, as the records carry their times. */
    private fun now() = System.currentTimeMillis() / 1000

    val fundingBills = IndexPagingSource.createPagingFlow(viewModelScope) { params ->
        repository.getAssetFlowList(coin, null, null, params.key ?: 1, PAGE_SIZE, now()).map { AssetsBillInfo(it) }
    }

    val spotBills = IndexPagingSource.createPagingFlow(viewModelScope) { params ->
        repository.getSpotAssetFlowList(coin, null, params.key ?: 1, PAGE_SIZE, null, null).map { AssetsBillInfo(it) }
    }

    val futuresBills = IndexPagingSource.createPagingFlow(viewModelScope) { params ->
        // The futures history takes no coin, so this list always holds every coin.
        repository.getFuturesAssetFlow(null, null, null, params.key ?: 1, PAGE_SIZE).map { AssetsBillInfo(it) }
    }

    val transferBills = IndexPagingSource.createPagingFlow(viewModelScope) { params ->
        repository.getTransferList(coin, null, null, params.key ?: 1, PAGE_SIZE).map { AssetsBillInfo(it) }
    }

    fun onAction(action: UiAction) {
        when (action) {
            is UiAction.ChangeCoin -> {
                val all = localized("asset_bill_text_all")
                val coin = action.coin?.takeIf { it != all }
                reduceState { copy(coinName = coin ?: all, coinId = if (coin == null) -1L else 0L) }
                setEvent(ViewEvent.RefreshData(-1))
            }
        }
    }

    fun onIntent(intent: ViewIntent) {
        when (intent) {
            // The spinner shows while the refresh is handed to the lists; each list shows its own
            // loading after that.
            is ViewIntent.RefreshCoinName -> viewModelScope.launchSafely(
                onResult = { reduceState { copy(isRefreshingCoinName = it) } }
            ) {
                setEvent(ViewEvent.RefreshData(-1))
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
