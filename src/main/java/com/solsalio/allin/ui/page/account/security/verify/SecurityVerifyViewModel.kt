/*
 * Drives the verification page through dispatch: each UiAction either copies a new ViewState
 * through reduceState or runs a repository call in viewModelScope. InitData must come first,
 * because SendCode, SendNewCode and confirm all return early while verifyData is null. The two
 * send actions collect the flow from sendCode into the state through CountdownStateUpdater and
 * clear their own send text when it completes. confirm chooses a branch from codeType, whether
 * curPassword is set and the keys of codeMap, then emits a Result event holding null or a
 * VerifyData for the next step.
 */
package com.solsalio.allin.ui.page.account.security.verify

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.Country
import com.solsalio.allin.data.VerifyData
import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.dialog.area.showAreaSearchBottomSheetDialog
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.utils.ext.isEmail
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.ui.page.account.security.email.setting.CountdownStateUpdater
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onCompletion

/**
 * Security verification before a change to the account: codeType 7 unlinks the email or phone of
 * verifyData.account, codeType 5 changes it to newAccount, or, with a "GOOGLE" entry in codeMap,
 * starts changing the authenticator. code is the code of the current account; googleCode holds
 * the Google code, or in the change form the code sent to the new account.
 */
class SecurityVerifyViewModel(
    private val commonRepository: CommonRepository,
    private val userRepository: UserRepository
) : BaseViewModel<SecurityVerifyViewModel.ViewState, SecurityVerifyViewModel.ViewEvent>() {

    /**
     * The one state of the page; every change is a copy through reduceState, so fields a copy does
     * not name keep their values.
     */
    data class ViewState(
        val verifyData: VerifyData? = null,
        val code: String = "",
        val codeSendText: String = "",
        val googleCode: String = "",
        val newAccount: String = "",
        val newCodeSendText: String = "",
        val country: Country? = null,
        val countryList: List<Country> = emptyList(),
        val isLoading: Boolean = false
    ) : IViewState {
        fun currentGoogleCode() = googleCode
    }

    sealed class UiAction {
        data class InitData(val param: VerifyData) : UiAction()
        data class UpdateCode(val code: String) : UiAction()
        data class UpdateGoogleCode(val code: String) : UiAction()
        data class UpdateNewAccount(val account: String) : UiAction()
        data class ChangeCountry(val country: Country) : UiAction()
        /**
         * The Context travels with the action because the country sheet is opened from the view
         * model.
         */
        data class ShowCountryPicker(val context: Context, val country: Country?) : UiAction()
        data object SendCode : UiAction()
        data object SendNewCode : UiAction()
        data object Confirm : UiAction()
    }

    sealed class ViewEvent : IViewEvent {
        /** verifyData is null when the change is done; codeType 9 carries on to the authenticator. */
        data class Result(val verifyData: VerifyData?) : ViewEvent()
    }

    /**
     * Read-only view of the base class's eventFlow, where the page collects Result.
     */
    val viewEvent: SharedFlow<ViewEvent> get() = eventFlow

    override fun createInitialState() = ViewState()

    /** The code field takes at most six characters; longer input is dropped. */
    private fun String.fits() = length <= 6

    /**
     * Each call starts its own coroutine, so actions are not queued; a second SendCode while a
     * countdown runs starts a second collection.
     */
    fun dispatch(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                is UiAction.InitData -> {
                    // verifyData is stored before the country list is fetched, so sending and
                    // confirming do not wait on that request.
                    reduceState { copy(verifyData = action.param) }
                    val countries = commonRepository.getCountryList()
                    // The saved country is preselected, "GB" when none is saved.
                    val iso = AppConfig.Pref.countryIso.ifEmpty { "GB" }
                    // If no country has that iso, country stays null. For example, a saved "FR"
                    // missing from the list leaves SendNewCode with null nationCode and phoneCode.
                    reduceState { copy(countryList = countries, country = countries.firstOrNull { it.iso == iso }) }
                }

                is UiAction.UpdateCode -> if (action.code.fits()) reduceState { copy(code = action.code) }
                is UiAction.UpdateGoogleCode -> if (action.code.fits()) reduceState { copy(googleCode = action.code) }
                is UiAction.UpdateNewAccount -> reduceState { copy(newAccount = action.account) }
                is UiAction.ChangeCountry -> reduceState { copy(country = action.country) }
                is UiAction.ShowCountryPicker -> showAreaSearchBottomSheetDialog(action.context, state.value.countryList) {
                    // The picked country goes back through dispatch and takes the same
                    // ChangeCountry path as any other change.
                    dispatch(UiAction.ChangeCountry(it))
                }

                is UiAction.SendCode -> {
                    val data = state.value.verifyData ?: return@launchSafely
                    val user = UserHelper.state.value.user
                    // The password form sends to the bound email, or to the phone without one;
                    // the other forms send to the account they act on.
                    val isEmail = if (data.curPassword.isNotEmpty()) user?.emailAuthState == 1 else data.account.isEmail()
                    // Example: with curPassword set and emailAuthState 1, the code goes to
                    // user.email with no nation or phone code; with any other state it goes to
                    // user.phone, along with user.country and user.code.
                    val account = if (data.curPassword.isNotEmpty()) (if (isEmail) user?.email else user?.phone) else data.account
                    userRepository.sendCode(
                        isEmail,
                        data.codeType,
                        account = account,
                        nationCode = if (isEmail) null else user?.country,
                        phoneCode = if (isEmail) null else user?.code
                    ).onCompletion {
                        // The send text is cleared whenever the flow ends, either normally or by
                        // error.
                        reduceState { copy(codeSendText = "") }
                    }.collect {
                        // The cast assumes CountdownStateUpdater hands back this ViewState type.
                        reduceState { CountdownStateUpdater(it, 5)(this) as ViewState }
                    }
                }

                is UiAction.SendNewCode -> {
                    val data = state.value.verifyData ?: return@launchSafely
                    val value = state.value
                    // Email or phone follows the current account, not the form of newAccount.
                    val isEmail = data.account.isEmail()
                    userRepository.sendCode(
                        isEmail,
                        data.codeType,
                        account = value.newAccount,
                        nationCode = if (isEmail) null else value.country?.iso,
                        phoneCode = if (isEmail) null else value.country?.code
                    ).onCompletion {
                        // Cleared on any completion, as with codeSendText.
                        reduceState { copy(newCodeSendText = "") }
                    }.collect {
                        reduceState { CountdownStateUpdater(it, 6)(this) as ViewState }
                    }
                }

                is UiAction.Confirm -> confirm()
            }
        }
    }

    /**
     * The state is read once, so edits made after the tap do not reach the request. isLoading is
     * set before launching and reset in onFinally whether the call succeeds or fails.
     */
    private fun confirm() {
        val value = state.value
        val data = value.verifyData ?: return
        reduceState { copy(isLoading = true) }
        viewModelScope.launchSafely(onFinally = { reduceState { copy(isLoading = false) } }) {
            val isEmail = data.account.isEmail()
            when {
                // Branches are tried in order: 7, then the three forms of 5. Any other codeType
                // matches none and only toggles isLoading.
                data.codeType == 7 -> {
                    // The single code goes in the email slot for an email account and in the phone
                    // slot otherwise; the other slot is empty.
                    userRepository.unbindEmailOrPhone(
                        isEmail,
                        if (isEmail) value.code else "",
                        if (isEmail) "" else value.code
                    )
                    sendEvent(ViewEvent.Result(null))
                }

                data.codeType == 5 && data.curPassword.isNotEmpty() -> {
                    // The codes go back to the password change that asked for them.
                    val isEmailCode = UserHelper.state.value.user?.emailAuthState == 1
                    // Example: emailAuthState 1, code "123456" and googleCode "654321" give
                    // {EMAIL=123456, GOOGLE=654321}. An empty googleCode leaves GOOGLE out.
                    val codes = mutableMapOf((if (isEmailCode) "EMAIL" else "PHONE") to value.code)
                    if (value.googleCode.isNotEmpty()) codes["GOOGLE"] = value.googleCode
                    sendEvent(ViewEvent.Result(data.copy(codeMap = codes)))
                }

                data.codeType == 5 && data.codeMap.containsKey("GOOGLE") -> {
                    // The returned token and the auth data from getGoogleAuthCode go to the next
                    // step, with codeType 9.
                    val token = userRepository.modifyGoogleAuthCodeState(
                        value.googleCode,
                        if (isEmail) value.code else null,
                        if (isEmail) null else value.code
                    )
                    val authData = userRepository.getGoogleAuthCode()
                    val codes = mapOf((if (isEmail) "EMAIL" else "PHONE") to value.code, "GOOGLE" to value.googleCode)
                    sendEvent(ViewEvent.Result(data.copy(codeType = 9, codeMap = codes, token = token, authData = authData)))
                }

                // Reached for codeType 5 with no password and no GOOGLE key in codeMap.
                data.codeType == 5 -> {
                    // In this form googleCode holds the code sent to the new account.
                    userRepository.modifyEmailOrPhone(
                        value.newAccount,
                        oldEmailCode = if (isEmail) value.code else null,
                        newEmailCode = if (isEmail) value.googleCode else null,
                        oldPhoneCode = if (isEmail) null else value.code,
                        newPhoneCode = if (isEmail) null else value.googleCode,
                        country = value.country?.iso,
                        countryCode = value.country?.code
                    )
                    sendEvent(ViewEvent.Result(null))
                }
            }
        }
    }
}
