/*
 * Loads the detail of one spot order from the repository on request and exposes it, with a loading
 * flag, through ViewState. A LoadData action starts a coroutine in viewModelScope. launchSafely
 * reports the start and end of the request through its callback, which is copied into isLoading.
 * The fetched detail is copied into state once it returns.
 */
package com.solsalio.allin.ui.page.spot.order.detail

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.SpotOrderDetail
import com.solsalio.allin.repository.SpotRepository
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.launch

class SpotOrderDetailViewModel(
    private val repository: SpotRepository,
) : BaseViewModel<SpotOrderDetailViewModel.ViewState, IViewEvent>() {

    data class ViewState(
        val orderDetail: SpotOrderDetail? = null,
        val isLoading: Boolean = false,
    ) : IViewState

    sealed class UiAction {
        data class LoadData(val symbol: String, val orderId: Long) : UiAction()
    }

    override fun createInitialState(): ViewState = ViewState()

    fun onAction(action: UiAction) {
        when (action) {
            is UiAction.LoadData -> viewModelScope.launch {
                launchSafely(onResult = { isStart -> reduceState { copy(isLoading = isStart) } }) {
                    // The repository takes orderId before symbol, which is the reverse of the
                    // field order in LoadData.
                    val orderDetail = repository.getOrderDetail(action.orderId, action.symbol)
                    reduceState { copy(orderDetail = orderDetail) }
                }
            }
        }
    }
}
