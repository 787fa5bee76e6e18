/*
 * Backs a screen that collects a verification code for Google authenticator verification, keeping
 * the typed code, a countdown text and a loading flag in ViewState. Each UiAction passed to
 * onAction runs in its own coroutine from viewModelScope. SendCode collects a flow from
 * UserRepository.sendCode, turns each emission into countdown text and clears that text when the
 * flow ends. Submit fetches Google auth data, pairs it with the typed code under a key chosen by
 * the user's authentication channel, and emits the result as a ViewEvent. Both branches read the
 * current user from UserHelper at the moment they run.
 */
package com.solsalio.allin.ui.page.account.security.google.verify

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.VerifyData
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.page.account.security.email.setting.CountdownStateUpdater
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.flow.onCompletion

class GoogleAuthVerifyViewModel(
    private val userRepository: UserRepository
) : BaseViewModel<GoogleAuthVerifyViewModel.ViewState, IViewEvent>() {
    // 模仿Page的交互事件
    sealed class UiAction {
        data class ChangeCode(val value: String) : UiAction()
        data object Submit : UiAction()
        data object SendCode : UiAction()
    }

    /**
     * codeTime holds the countdown text and is empty when no countdown is running.
     */
    data class ViewState(
        val code: String,
        val codeTime: String,
        val isLoading: Boolean
    ) : IViewState

    sealed class ViewEvent : IViewEvent {
        data class Result(val data: VerifyData) : ViewEvent()
    }

    override fun createInitialState() = ViewState("", "", false)
    /**
     * Every call launches a separate coroutine, so actions are not queued behind each other, and
     * only Submit checks for overlap.
     */
    fun onAction(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                is UiAction.ChangeCode -> {
                    reduceState {
                        copy(code = action.value)
                    }
                }

                UiAction.Submit -> {
                    // A second Submit is dropped while the first is in flight, and the onFinally
                    // block of the inner launch sets isLoading back to false.
                    if (state.value.isLoading)
                        return@launchSafely
                    reduceState {
                        copy(isLoading = true)
                    }
                    launchSafely(onFinally = {
                        reduceState {
                            copy(isLoading = false)
                        }
                    }) {
                        val googleAuthData = userRepository.getGoogleAuthCode()
                        val userData = UserHelper.state.value.user
                        // An emailAuthState of 1 selects the EMAIL key; any other value, or no
                        // user, selects PHONE. For example, state 0 with code 123456 gives
                        // {PHONE=123456}.
                        val isEmail = userData?.emailAuthState == 1
                        val map = mutableMapOf<String, String>()
                        if (isEmail) {
                            map["EMAIL"] = state.value.code
                        } else {
                            map["PHONE"] = state.value.code
                        }
                        val data = VerifyData(
                            4,
                            codeMap = map,
                            account = UserHelper.state.value.user?.account ?: "",
                            authData = googleAuthData
                        )
                        // The VerifyData is delivered as an event instead of being kept in
                        // ViewState.
                        sendEvent(ViewEvent.Result(data))
                    }
                }

                UiAction.SendCode -> {
                    val user = UserHelper.state.value.user
                    // Without a user there is no account to send a code to, so nothing is
                    // requested.
                    if (user == null)
                        return@launchSafely
                    val isEmail = user.emailAuthState == 1
                    // Country and dial code are only sent when e-mail authentication is off
                    userRepository.sendCode(
                        isEmail, 4,
                        account = if (isEmail) user.email else user.phone,
                        nationCode = if (user.emailAuthState != 0) null else user.country,
                        phoneCode = if (user.emailAuthState != 0) null else user.code
                    ).onCompletion {
                        // onCompletion runs when the flow finishes normally, fails or is
                        // cancelled, so codeTime is left empty in every case.
                        reduceState { copy(codeTime = "") }
                    }.collect {
                        // CountdownStateUpdater turns each emitted value into new state, and the
                        // cast relies on it returning a ViewState.
                        reduceState { CountdownStateUpdater(it, 2)(this) as ViewState }
                    }
                }
            }

        }
    }
}
