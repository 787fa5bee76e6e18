/*
 * Holds the state of the Google authenticator setting form and turns UI actions into state changes
 * and one result event. InitData loads the verification code, auth data and token.
 * ChangeGoogleCode and ObserverPaste fill the Google code. Submit sends the form to
 * UserRepository, binding when its flag is true and modifying otherwise. Submit reads whatever
 * InitData stored, so InitData has to run first for the request to carry a code and token.
 */
package com.solsalio.allin.ui.page.account.security.google.setting

import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.GoogleAuthData
import com.solsalio.allin.data.VerifyData
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.utils.ext.isEmail
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

class GoogleAuthSettingViewModel(
    val repository: UserRepository
) : BaseViewModel<GoogleAuthSettingViewModel.ViewState, GoogleAuthSettingViewModel.ViewEvent>() {

    /**
     * isEmailCode decides whether Submit sends code as the email or the phone value. isCodeError
     * is set by a failed submit and cleared whenever the Google code changes.
     */
    data class ViewState(
        val isEmailCode: Boolean,
        val code: String,
        val googleCode: String,
        val googleAuthData: GoogleAuthData?,
        val token: String,
        val isCodeError: Boolean,
        val isLoading: Boolean,
    ) : IViewState

    sealed class ViewEvent : IViewEvent {
        data object Result : ViewEvent()
    }

    sealed class UiAction {
        data class InitData(val data: VerifyData) : UiAction()
        data class ChangeGoogleCode(val code: String) : UiAction()
        data class ObserverPaste(val context: Context) : UiAction()
        data class Submit(val isBind: Boolean) : UiAction()
    }

    override fun createInitialState() = ViewState(
        isEmailCode = true,
        code = "",
        googleCode = "",
        googleAuthData = null,
        token = "",
        isCodeError = false,
        isLoading = false,
    )

    fun onAction(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                is UiAction.InitData -> {
                    val data = action.data
                    // The code comes from the EMAIL entry when the account passes isEmail,
                    // otherwise from the PHONE entry, and is empty if that entry is missing.
                    // isEmailCode instead follows only whether an EMAIL key exists.
                    val code = data.codeMap[if (data.account.isEmail()) "EMAIL" else "PHONE"] ?: ""
                    reduceState {
                        copy(
                            isEmailCode = data.codeMap.containsKey("EMAIL"),
                            code = code,
                            googleAuthData = data.authData,
                            token = data.token

                        )
                    }
                }
                is UiAction.ChangeGoogleCode -> reduceState { copy(googleCode = action.code, isCodeError = false) }
                // The clipboard text is taken as the Google code; an empty clipboard leaves it.
                is UiAction.ObserverPaste -> {
                    val clipboard = action.context.getSystemService(ClipboardManager::class.java)
                    // Only the first clip item is read and trimmed. A missing clipboard, clip or
                    // text gives an empty string.
                    val text = clipboard?.primaryClip?.getItemAt(0)?.text?.toString()?.trim().orEmpty()
                    if (text.isNotEmpty()) reduceState { copy(googleCode = text, isCodeError = false) }
                }
                is UiAction.Submit -> {
                    // A submit arriving while isLoading is true returns at once, so repeated taps
                    // during a request are dropped.
                    if (state.value.isLoading)
                        return@launchSafely
                    reduceState {
                        copy(isLoading = true)
                    }
                    // isLoading is reset both after the result and in the onFinally callback given
                    // to launchSafely.
                    launchSafely(onFinally = {
                        reduceState { copy(isLoading = false) }
                    }) {
                        val value = state.value
                        val result = if (action.isBind) {
                            // Exactly one of email and phone carries the stored code. For example,
                            // code "123456" with isEmailCode false sends email null and phone
                            // "123456".
                            val email = if(value.isEmailCode) value.code else null
                            val phone = if(!value.isEmailCode) value.code else null
                            // A missing googleAuthData sends an empty string as its code.
                            repository.bindGoogleAuth(email, phone, value.googleCode, value.googleAuthData?.code ?: "")
                        } else {
                            repository.modifyGoogleAuth(value.token, value.googleCode, value.googleAuthData?.code?:"")
                        }
                        // A false result marks the Google code as wrong. Only a true result emits
                        // Result.
                        reduceState { copy(isCodeError = !result, isLoading = false) }
                        if (result) sendEvent(ViewEvent.Result)
                    }
                }
            }
        }
    }
}
