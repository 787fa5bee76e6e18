/*
 * Holds the screen's state, which is the code being edited plus a loading flag. It declares the
 * single Result event and the two UiAction types that onAction handles.
 */
package com.solsalio.allin.ui.page.account.security.phishing

import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.helper.UserHelper
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

class AntiPhishingViewModel(val userRepository: UserRepository) :
    BaseViewModel<AntiPhishingViewModel.ViewState, AntiPhishingViewModel.ViewEvent>() {
    data class ViewState(val code: String, val isLoading: Boolean) : IViewState
    sealed class ViewEvent : IViewEvent {
        data object Result : ViewEvent()
    }
    sealed class UiAction {
        data class ChangeCode(val value: String) : UiAction()
        data object Submit : UiAction()
    }

    /**
     * Seeds the field from the current user's stored code. With no user or no stored code, the
     * field starts empty and the confirm button starts disabled.
     */
    override fun createInitialState(): ViewState {
        return ViewState(
            UserHelper.state.value.user?.phishingCode ?: "", false
        )
    }
}
