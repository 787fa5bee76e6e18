/*
 * Keeps the page state as a single nullable KYC record that starts as null. The page fetches
 * through the public userRepository and writes the result back with reduceState.
 */
package com.solsalio.allin.ui.page.account.identity.info

import com.solsalio.allin.data.UserKycInfo
import com.solsalio.allin.repository.UserRepository
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

class IdentityVerificationInfoViewModel(val userRepository: UserRepository) :
    BaseViewModel<IdentityVerificationInfoViewModel.ViewState, IViewEvent>() {
    override fun createInitialState(): ViewState = ViewState()

    data class ViewState(val kycInfo: UserKycInfo? = null) : IViewState

    sealed class UiAction {
        data object LoadData : UiAction()
    }
}
