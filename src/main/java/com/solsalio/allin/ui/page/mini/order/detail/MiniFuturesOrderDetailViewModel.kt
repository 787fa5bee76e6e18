package com.solsalio.allin.ui.page.mini.order.detail

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.repository.MiniFuturesRepository
import com.solsalio.allin.ui.page.account.forget.ViewStateUpdater
import com.solsalio.allin.ui.page.account.identity.confirm.PageActionLambda
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

class MiniFuturesOrderDetailViewModel(val repository: MiniFuturesRepository) :
    BaseViewModel<MiniFuturesOrderDetailViewModel.ViewState, IViewEvent>() {

    /**
     * LoadData is the only action, and onAction takes it directly.
     */
    sealed class UiAction {
        data class LoadData(val positionHistory: FuturesPositionHistory) : UiAction()
    }


    /**
     * The state starts with an empty funding list and isLoading false until a load finishes.
     */
    data class ViewState(val fundingList: List<FuturesPositionFundingItem>, val isLoading: Boolean) :
        IViewState

    override fun createInitialState(): ViewState {
                 return ViewState(emptyList(), false)
    }

    fun onAction(data: UiAction.LoadData) {
        // Errors go to onError rather than changing the list. The funding lookup needs both
        // positionId and market from the history entry.
        viewModelScope.launchSafely(onError = PageActionLambda(this, 23)) {
            val list = repository.getPositionFunding(
                data.positionHistory.positionId,
                data.positionHistory.market
            )
            // The fetched list is applied to state through ViewStateUpdater.
            reduceState(ViewStateUpdater(list, 28))
        }
    }
}
