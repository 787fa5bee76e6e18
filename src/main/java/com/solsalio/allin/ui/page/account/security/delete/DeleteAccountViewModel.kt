/*
 * Holds the delete-account screen state, which is an agreement checkbox flag and a loading flag,
 * and passes user actions to a coroutine handler. onAction launches each action in viewModelScope
 * through launchSafely and hands that coroutine's scope to onActionCoroutine. setLoading lets the
 * handler change the loading flag, and the Result event tells the UI that deletion finished.
 */
package com.solsalio.allin.ui.page.account.security.delete

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

class DeleteAccountViewModel(
    val userRepository: UserRepository
) : BaseViewModel<DeleteAccountViewModel.ViewState, DeleteAccountViewModel.ViewEvent>() {

    data class ViewState(
        val isCheckedAgreement: Boolean,
        val isLoading: Boolean
    ) : IViewState

    /**
     * The screen opens with the agreement unchecked and no request running.
     */
    override fun createInitialState() = ViewState(
        isCheckedAgreement = false,
        isLoading = false
    )

    sealed class ViewEvent : IViewEvent {
        data object Result : ViewEvent()
    }

    sealed class UiAction {
        data object ToggleCheckAgreement : UiAction()
        data object Submit : UiAction()
    }

    fun onAction(action: UiAction) {
        // The launched coroutine passes its own scope, so Submit can start its deletion job as a
        // child of this action's coroutine.
        viewModelScope.launchSafely { onActionCoroutine(action, this) }
    }

    fun onCheckedAgreement() = onAction(UiAction.ToggleCheckAgreement)

    fun setLoading(isLoading: Boolean) = reduceState { copy(isLoading = isLoading) }
}
