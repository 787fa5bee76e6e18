/*
 * The screen sends UiAction values to dispatch. Edit actions are folded into ViewState, and Submit
 * calls UserRepository.forgetPassword with the stored VerifyData and password. InitData must come
 * first, because Submit does nothing while there is no data. The screen reads uiState and listens
 * on events for Result, which is sent only after the request returns.
 */
package com.solsalio.allin.ui.page.account.forget.setting

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.VerifyData
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The new password after a forgotten one: data carries the token of forget_password_state and the
 * codes entered on the verify pages.
 */
class ForgetPasswordSettingViewModel(
    private val userRepository: UserRepository
) : BaseViewModel<ForgetPasswordSettingViewModel.ViewState, ForgetPasswordSettingViewModel.ViewEvent>() {

    data class ViewState(
        val data: VerifyData? = null,
        val password: String = "",
        val rePassword: String = "",
        val isHidePassword: Boolean = true,
        val isHideRePassword: Boolean = true,
        val isLoading: Boolean = false
    ) : IViewState

    sealed class UiAction {
        data class InitData(val data: VerifyData) : UiAction()
        data class ChangePassword(val value: String) : UiAction()
        data class ChangeRePassword(val value: String) : UiAction()
        data object ToggleHidePassword : UiAction()
        data object ToggleHideRePassword : UiAction()
        data object Submit : UiAction()
    }

    sealed class ViewEvent : IViewEvent {
        data object Result : ViewEvent()
    }

    val uiState: StateFlow<ViewState> get() = state
    val events: SharedFlow<ViewEvent> get() = eventFlow

    override fun createInitialState() = ViewState()

    /**
     * Each action starts its own launchSafely coroutine on viewModelScope, so every action runs in
     * a separate coroutine.
     */
    fun dispatch(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                is UiAction.InitData -> reduceState { copy(data = action.data) }
                is UiAction.ChangePassword -> reduceState { copy(password = action.value) }
                is UiAction.ChangeRePassword -> reduceState { copy(rePassword = action.value) }
                is UiAction.ToggleHidePassword -> reduceState { copy(isHidePassword = !isHidePassword) }
                is UiAction.ToggleHideRePassword -> reduceState { copy(isHideRePassword = !isHideRePassword) }
                is UiAction.Submit -> {
                    // One snapshot feeds the request, so edits made after the tap do not change
                    // the submitted password.
                    val value = state.value
                    // return@launchSafely ends only this action, and isLoading is never set when
                    // data is missing.
                    val data = value.data ?: return@launchSafely
                    reduceState { copy(isLoading = true) }
                    // isLoading is cleared in onFinally of this inner launchSafely call.
                    launchSafely(onFinally = { reduceState { copy(isLoading = false) } }) {
                        // A key missing from codeMap gives null for that code; e.g. a map holding
                        // only "EMAIL" sends null phone and Google codes.
                        userRepository.forgetPassword(
                            token = data.token,
                            password = value.password,
                            emailCode = data.codeMap["EMAIL"],
                            phoneCode = data.codeMap["PHONE"],
                            ga = data.codeMap["GOOGLE"]
                        )
                        // This line is reached only when forgetPassword returns without throwing.
                        sendEvent(ViewEvent.Result)
                    }
                }
            }
        }
    }
}
