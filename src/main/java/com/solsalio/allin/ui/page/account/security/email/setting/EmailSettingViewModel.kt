package com.solsalio.allin.ui.page.account.security.email.setting

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.utils.ext.isEmail
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.localized
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.onCompletion

/**
 * Binding an email to an account that has none: email is the new address, code the code sent to
 * it, phone the code sent to the account's phone.
 */
class EmailSettingViewModel(
    private val userRepository: UserRepository
) : BaseViewModel<EmailSettingViewModel.ViewState, EmailSettingViewModel.ViewEvent>() {

    data class ViewState(
        val email: String = "",
        val code: String = "",
        val phone: String = "",
        val emailError: String = "",
        val phoneError: String = "",
        val codeCountdownText: String = "",
        val resendCountdownText: String = "",
        /** True while the binding is being submitted. */
        val submitEnabled: Boolean = false
    ) : IViewState

    sealed class ViewEvent : IViewEvent {
        data object Result : ViewEvent()
    }

    companion object {
        /** The code kind sent for binding, between 5 (change) and 7 (unlink). */
        const val BIND_CODE_TYPE = 6
    }

    val events: SharedFlow<ViewEvent> get() = eventFlow

    override fun createInitialState() = ViewState()

    fun onEmailChange(value: String) = reduceState {
        // Text that is not an email address shows the error; an empty field shows none.
        copy(email = value, emailError = if (value.isEmpty() || value.isEmail()) "" else localized("email_setting_edit_error_email_new"))
    }

    // Codes longer than six characters are dropped, so the field keeps its last value.
    fun onCodeChange(value: String) {
        if (value.length <= 6) reduceState { copy(code = value) }
    }

    fun onPhoneChange(value: String) {
        if (value.length <= 6) reduceState { copy(phone = value) }
    }

    fun sendEmailCode() {
        viewModelScope.launchSafely {
            userRepository.sendCode(true, BIND_CODE_TYPE, account = state.value.email).onCompletion {
                reduceState { copy(codeCountdownText = "") }
            }.collect {
                reduceState { CountdownStateUpdater(it, 0)(this) as ViewState }
            }
        }
    }

    fun sendPhoneCode() {
        val user = UserHelper.state.value.user ?: return
        viewModelScope.launchSafely {
            userRepository.sendCode(false, BIND_CODE_TYPE, account = user.phone, nationCode = user.country, phoneCode = user.code).onCompletion {
                reduceState { copy(resendCountdownText = "") }
            }.collect {
                reduceState { CountdownStateUpdater(it, 1)(this) as ViewState }
            }
        }
    }

    fun submit() {
        val value = state.value
        reduceState { copy(submitEnabled = true) }
        viewModelScope.launchSafely(onFinally = { reduceState { copy(submitEnabled = false) } }) {
            userRepository.bindEmailOrPhone(value.email, value.code, ownerCode = value.phone)
            sendEvent(ViewEvent.Result)
        }
    }
}
