/*
 * Keeps the registration form in a ViewState and turns every page input into a UiAction handled by
 * onAction, which runs each action in its own coroutine on viewModelScope. Most actions only copy
 * one field into the state. InitData fills the country list. SubmitData reads a snapshot of the
 * state, sets isLoading, calls registerReady and sends a VerifyResult event carrying the entries
 * and the returned token. The page reads viewStates to draw the form and collects events to move
 * on.
 */
package com.solsalio.allin.ui.page.account.register

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.Country
import com.solsalio.allin.data.VerifyData
import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Registration with an email or a phone number: SubmitData asks register_ready for a token and
 * hands the entries to the code page, which registers once the code is entered.
 */
class RegisterViewModel(
    private val commonRepository: CommonRepository,
    private val userRepository: UserRepository
) : BaseViewModel<RegisterViewModel.ViewState, RegisterViewModel.ViewEvent>() {

    /**
     * account holds either the email or the phone number, depending on isEmail; country matters
     * only in phone mode and stays null until InitData finds a match.
     */
    data class ViewState(
        val isEmail: Boolean = true,
        val country: Country? = null,
        val account: String = "",
        val password: String = "",
        val passwordHidden: Boolean = true,
        val inviteCode: String = "",
        val isCheckedAgreement: Boolean = false,
        val countryList: List<Country> = emptyList(),
        val isLoading: Boolean = false
    ) : IViewState

    /**
     * The page routes each input through one of these actions, either directly or through the
     * small helper methods below.
     */
    sealed class UiAction {
        data object InitData : UiAction()
        data class ToggleRegisterMode(val isEmail: Boolean) : UiAction()
        data class ChangeCountry(val country: Country) : UiAction()
        data class ChangeAccount(val value: String) : UiAction()
        data class ChangePassword(val value: String) : UiAction()
        data class ChangeInviteCode(val value: String) : UiAction()
        data object ToggleHidePassword : UiAction()
        data object ToggleCheckAgreement : UiAction()
        data object SubmitData : UiAction()
    }

    sealed class ViewEvent : IViewEvent {
        data class VerifyResult(val payload: VerifyData) : ViewEvent()
    }

    /**
     * Read-only views of the base class's state and event flows, for the page to collect.
     */
    val viewStates: StateFlow<ViewState> get() = state
    val events: SharedFlow<ViewEvent> get() = eventFlow

    override fun createInitialState() = ViewState()

    fun setEmail(value: String) = onAction(UiAction.ChangeAccount(value))

    fun setPassword(value: String) = onAction(UiAction.ChangePassword(value))

    /** The phone number goes into the same account value the email tab uses. */
    fun setPhoneCode(value: String) = onAction(UiAction.ChangeAccount(value))

    /**
     * On the phone tab this second field is stored as password, so it is the value later sent as
     * curPassword.
     */
    fun setPhoneValidate(value: String) = onAction(UiAction.ChangePassword(value))

    fun setShowNewPwd() = onAction(UiAction.ToggleHidePassword)

    /** Page 0 is the email tab, page 1 the phone tab. */
    fun changeRegistrationIndex(index: Int) = onAction(UiAction.ToggleRegisterMode(index == 0))

    fun onCheckClick() = onAction(UiAction.ToggleCheckAgreement)

    fun onSubmit() = onAction(UiAction.SubmitData)

    /**
     * Each call starts a separate coroutine through launchSafely, so two quick actions run as two
     * separate jobs.
     */
    fun onAction(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                is UiAction.InitData -> {
                    val countries = commonRepository.getCountryList()
                    // The saved country is preselected, "GB" when none is saved.
                    val iso = AppConfig.Pref.countryIso.ifEmpty { "GB" }
                    // firstOrNull leaves country null when the list has no entry with that iso,
                    // for example when the list has no GB entry and nothing is saved.
                    reduceState { copy(countryList = countries, country = countries.firstOrNull { it.iso == iso }) }
                }

                // The account is cleared, since an email is not a phone number.
                is UiAction.ToggleRegisterMode -> reduceState { copy(isEmail = action.isEmail, account = "") }
                is UiAction.ChangeCountry -> reduceState { copy(country = action.country) }
                is UiAction.ChangeAccount -> reduceState { copy(account = action.value) }
                is UiAction.ChangePassword -> reduceState { copy(password = action.value) }
                is UiAction.ChangeInviteCode -> reduceState { copy(inviteCode = action.value) }
                is UiAction.ToggleHidePassword -> reduceState { copy(passwordHidden = !passwordHidden) }
                is UiAction.ToggleCheckAgreement -> reduceState { copy(isCheckedAgreement = !isCheckedAgreement) }
                is UiAction.SubmitData -> {
                    // The snapshot is taken before the request, so edits made while it runs do not
                    // change what is sent.
                    val value = state.value
                    reduceState { copy(isLoading = true) }
                    // The request runs in a nested launchSafely whose onFinally clears isLoading
                    // again once the block is over.
                    launchSafely(onFinally = { reduceState { copy(isLoading = false) } }) {
                        // In email mode both iso and code are null. In phone mode they come from
                        // the chosen country, and they are both null too if no country is set.
                        val iso = if (value.isEmail) null else value.country?.iso
                        val code = if (value.isEmail) null else value.country?.code
                        val token = userRepository.registerReady(value.account, iso, code)
                        // codeMap gets a single key, EMAIL or PHONE depending on the mode, with an
                        // empty value. The token from registerReady travels along with the
                        // password, the invite code and the country values, and backRouteName is
                        // main.
                        sendEvent(
                            ViewEvent.VerifyResult(
                                VerifyData(
                                    codeType = 1,
                                    codeMap = mapOf((if (value.isEmail) "EMAIL" else "PHONE") to ""),
                                    account = value.account,
                                    country = iso,
                                    phoneCode = code,
                                    token = token,
                                    curPassword = value.password,
                                    backRouteName = "main",
                                    inviteCode = value.inviteCode
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}
