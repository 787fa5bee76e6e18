/*
 * Holds the nickname being edited and submits it to the user repository. The initial name comes
 * from the user currently held by UserHelper, ChangeName actions overwrite it, and Submit sends
 * whatever name is in state at that moment, mirroring the request's loading flag into isLoading
 * before it shows a toast and emits Result.
 */
package com.solsalio.allin.ui.page.account.mine.info.name

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.User
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.toast
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

class ModifyUserNameViewModel(private val userRepository: UserRepository) :
        BaseViewModel<ModifyUserNameViewModel.ViewState, ModifyUserNameViewModel.ViewEvent>() {

    override fun createInitialState(): ViewState {
        val user: User? = UserHelper.state.value.user
        // Falls back to an empty string when there is no user or no nickname.
        return ViewState(name = user?.nickName ?: "", isLoading = false)
    }

    fun onAction(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                is UiAction.ChangeName -> reduceState { copy(name = action.name) }

                UiAction.Submit -> {
                    // Mirror the request's loading state into the view state
                    launchSafely(
                            onResult = { loading -> reduceState { copy(isLoading = loading) } },
                    ) {
                        // Read when the request runs, so the latest ChangeName applied before
                        // Submit is what gets sent.
                        val name = state.value.name

                        userRepository.modifyNickname(name)
                        toast(localized("common_modify_successful"))
                        // Not reached if modifyNickname throws, so Result means the change went
                        // through.
                        sendEvent(ViewEvent.Result)
                    }
                }
            }
        }
    }

    sealed class UiAction {
        data object Submit : UiAction()
        data class ChangeName(val name: String) : UiAction()
    }

    sealed class ViewEvent : IViewEvent {
        data object Result : ViewEvent()
    }

    data class ViewState(val name: String, val isLoading: Boolean) : IViewState
}
