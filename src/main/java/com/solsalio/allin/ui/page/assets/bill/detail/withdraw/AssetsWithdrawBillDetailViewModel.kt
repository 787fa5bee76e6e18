/*
 * Holds the state for a withdrawal bill detail screen and fills it with one withdrawal record
 * fetched by id from AssetRepository. The state starts with no detail and isLoading false.
 */
package com.solsalio.allin.ui.page.assets.bill.detail.withdraw

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.AssetWithdrawDetail
import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.toast
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

class AssetsWithdrawBillDetailViewModel(
    private val repository: AssetRepository
) : BaseViewModel<AssetsWithdrawBillDetailViewModel.ViewState, IViewEvent>() {

    data class ViewState(
        val detail: AssetWithdrawDetail?,
        val isLoading: Boolean,
    ) : IViewState

    sealed class UiAction {
        data class LoadData(val id: Long) : UiAction()
    }

    override fun createInitialState(): ViewState {
        return ViewState(null, false)
    }

    /**
     * Each call starts a new coroutine in viewModelScope. On error it shows a toast with the
     * exception message, or the localized default text when the message is null. The state is then
     * left unchanged, because reduceState only runs after getWithdrawDetail returns.
     */
    fun onAction(action: UiAction.LoadData) {
        viewModelScope.launchSafely(
            onError = {
                toast(it.message ?: localized("exception_default_message"))
            }
        ) {
            val detail = repository.getWithdrawDetail(action.id)
            reduceState { copy(detail = detail, isLoading = false) }
        }
    }

}
