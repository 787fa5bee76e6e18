/*
 * Loads one deposit record's detail into ViewState on request: onAction starts a coroutine that
 * fetches the detail by id, while the flag from launchSafely's onResult is written into isLoading.
 */
package com.solsalio.allin.ui.page.assets.bill.detail.deposit

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.AssetDepositDetail
import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

// 充币记录
class AssetsDepositBillDetailViewModel(val repository : AssetRepository) : BaseViewModel<AssetsDepositBillDetailViewModel.ViewState,IViewEvent>() {
    sealed class UiAction {
        data class LoadData(val id: Long) : UiAction()
    }
    // 详情页的界面状态
    data class ViewState(val detail : AssetDepositDetail? ,
                         val isLoading: Boolean) : IViewState


    /**
     * Starts with no detail and not loading.
     */
    override fun createInitialState(): ViewState = ViewState(null,false)

    fun onAction(action  : AssetsDepositBillDetailViewModel.UiAction.LoadData){
        viewModelScope.launchSafely(onResult = { reduceState { copy(isLoading = it) } }) {
            // If the fetch throws, the next line never runs, so the previous detail stays in
            // state.
            val detail = repository.getDepositDetail(action.id)
            reduceState { copy(detail = detail) }
     }
    }
}
