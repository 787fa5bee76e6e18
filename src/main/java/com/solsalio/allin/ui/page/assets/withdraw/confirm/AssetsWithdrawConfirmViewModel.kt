/*
 * Holds the state and event types for the withdrawal confirmation screen. ViewState only tracks
 * whether a submission is in flight. A Submit action pairs the withdrawal data with the entered
 * codes, and a Result event carries the id returned after a successful withdrawal.
 */
package com.solsalio.allin.ui.page.assets.withdraw.confirm

import com.solsalio.allin.data.AssetWithdrawData
import com.solsalio.allin.data.VerifyCode
import com.solsalio.allin.repository.AssetRepository
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

/**
 * 提币 - 验证码
 */
class AssetsWithdrawConfirmViewModel(val repository: AssetRepository) :
    BaseViewModel<AssetsWithdrawConfirmViewModel.ViewState, AssetsWithdrawConfirmViewModel.ViewEvent>() {

    sealed class UiAction {
        data class Submit(val data: AssetWithdrawData, val verifyCode: VerifyCode) : UiAction()
    }

    data class ViewState(
        val isLoading: Boolean,
    ) : IViewState

    sealed class ViewEvent : IViewEvent {
        data class Result(val id: Long) : ViewEvent()
    }

    /**
     * The screen opens with no request running.
     */
    override fun createInitialState(): ViewState {
        return ViewState(isLoading = false)
    }
}
