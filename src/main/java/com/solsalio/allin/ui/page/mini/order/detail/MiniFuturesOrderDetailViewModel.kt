/*
 * Loads the funding records for one futures position history entry and exposes them together with
 * a loading flag. The screen sends a LoadData action, and onAction starts a coroutine in
 * viewModelScope through launchSafely. launchSafely reports progress to isLoading, the coroutine
 * fetches funding by the entry's positionId and market, and the result goes into the state. The
 * state starts as an empty list that is not loading.
 */
package com.solsalio.allin.ui.page.mini.order.detail

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.FuturesPositionFunding
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.repository.MiniFuturesRepository
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

class MiniFuturesOrderDetailViewModel(val repository: MiniFuturesRepository) :
    BaseViewModel<MiniFuturesOrderDetailViewModel.ViewState, IViewEvent>() {

    sealed class UiAction {
        data class LoadData(val positionHistory: FuturesPositionHistory) : UiAction()
    }


    data class ViewState(val fundingList: List<FuturesPositionFunding>, val isLoading: Boolean) :
        IViewState

    override fun createInitialState(): ViewState {
                 return ViewState(emptyList(), false)
    }

    fun onAction(data: UiAction.LoadData) {
        // isLoading follows the request; an error leaves the list as it was. The funding lookup
        // needs both positionId and market from the history entry.
        viewModelScope.launchSafely(onResult = { reduceState { copy(isLoading = it) } }) {
            val list = repository.getPositionFunding(
                data.positionHistory.positionId,
                data.positionHistory.market
            )
            // The list is replaced rather than appended to, so a repeated LoadData shows only the
            // latest fetch.
            reduceState { copy(fundingList = list) }
        }
    }
}
