/*
 * Turns the inputs of the phone binding form into UiActions that onAction runs, each in its own
 * coroutine on viewModelScope. InitData loads the countries and preselects one. SelectCountry
 * opens an area search sheet whose pick comes back as ChangeCountry. SendCode and SendEmailCode
 * collect the countdown flow returned by sendCode into the state and clear their text when the
 * flow ends. Submit snapshots the state, sets loading and sends Result once bindEmailOrPhone
 * returns.
 */
package com.solsalio.allin.ui.page.account.security.phone.setting

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.Country
import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.dialog.area.showAreaSearchBottomSheetDialog
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.page.account.security.email.setting.EmailSettingViewModel
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.ui.page.account.security.email.setting.CountdownStateUpdater
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onCompletion

/**
 * Binding a phone to an account that has none: phone with its country is the new number, code the
 * code sent to it, emailCode the code sent to the account's email.
 */
class PhoneSettingViewModel(
    private val commonRepository: CommonRepository,
    private val userRepository: UserRepository
) : BaseViewModel<PhoneSettingViewModel.ViewState, PhoneSettingViewModel.ViewEvent>() {

    /**
     * sendCodeText and sendEmailCodeText hold the countdowns of the two code buttons and are empty
     * when no countdown runs.
     */
    data class ViewState(
        val country: Country? = null,
        val phone: String = "",
        val code: String = "",
        val emailCode: String = "",
        val sendCodeText: String = "",
        val sendEmailCodeText: String = "",
        val countryList: List<Country> = emptyList(),
        val loading: Boolean = false
    ) : IViewState

    sealed class UiAction {
        data object InitData : UiAction()
        data class UpdatePhone(val value: String) : UiAction()
        data class UpdateCode(val value: String) : UiAction()
        data class UpdateEmailCode(val value: String) : UiAction()
        data class ChangeCountry(val value: Country) : UiAction()
        /**
         * The Context is carried along only to open the country sheet.
         */
        data class SelectCountry(val context: Context, val country: Country?) : UiAction()
        data object SendCode : UiAction()
        data object SendEmailCode : UiAction()
        data object Submit : UiAction()
    }

    sealed class ViewEvent : IViewEvent {
        data object Result : ViewEvent()
    }

    val events: SharedFlow<ViewEvent> get() = eventFlow

    override fun createInitialState() = ViewState()

    fun onAction(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                is UiAction.InitData -> {
                    val countries = commonRepository.getCountryList()
                    // The saved country is preselected, "GB" when none is saved.
                    val iso = AppConfig.Pref.countryIso.ifEmpty { "GB" }
                    reduceState { copy(countryList = countries, country = countries.firstOrNull { it.iso == iso }) }
                }

                is UiAction.UpdatePhone -> reduceState { copy(phone = action.value) }
                // Codes longer than six characters are dropped, so the field keeps its last value.
                is UiAction.UpdateCode -> if (action.value.length <= 6) reduceState { copy(code = action.value) }
                is UiAction.UpdateEmailCode -> if (action.value.length <= 6) reduceState { copy(emailCode = action.value) }
                is UiAction.ChangeCountry -> reduceState { copy(country = action.value) }
                is UiAction.SelectCountry -> showAreaSearchBottomSheetDialog(action.context, state.value.countryList) {
                    // The pick re-enters onAction, so the country is set in a further coroutine.
                    onAction(UiAction.ChangeCountry(it))
                }

                is UiAction.SendCode -> {
                    val value = state.value
                    // The code goes to the new number, with the iso and dial code of the chosen
                    // country. It uses the same code kind, BIND_CODE_TYPE, as email binding.
                    userRepository.sendCode(
                        false,
                        EmailSettingViewModel.BIND_CODE_TYPE,
                        account = value.phone,
                        nationCode = value.country?.iso,
                        phoneCode = value.country?.code
                    ).onCompletion {
                        // onCompletion runs when the flow finishes, fails or is cancelled, so the
                        // text is always cleared in the end.
                        reduceState { copy(sendCodeText = "") }
                    }.collect {
                        // Each countdown value goes through CountdownStateUpdater with 3; the
                        // email countdown uses 4.
                        reduceState { CountdownStateUpdater(it, 3)(this) as ViewState }
                    }
                }

                is UiAction.SendEmailCode -> {
                    // With no logged-in user, return@launchSafely ends this action silently and no
                    // code is requested.
                    val user = UserHelper.state.value.user ?: return@launchSafely
                    userRepository.sendCode(true, EmailSettingViewModel.BIND_CODE_TYPE, account = user.email).onCompletion {
                        reduceState { copy(sendEmailCodeText = "") }
                    }.collect {
                        reduceState { CountdownStateUpdater(it, 4)(this) as ViewState }
                    }
                }

                is UiAction.Submit -> {
                    val value = state.value
                    reduceState { copy(loading = true) }
                    // onFinally of the nested launchSafely clears loading again once the block is
                    // over.
                    launchSafely(onFinally = { reduceState { copy(loading = false) } }) {
                        // The fifth argument is the code sent to the account's email, the slot
                        // that EmailSettingViewModel fills by name as ownerCode.
                        userRepository.bindEmailOrPhone(value.phone, value.code, value.country?.iso, value.country?.code, value.emailCode)
                        // Result is sent only if bindEmailOrPhone returns without throwing.
                        sendEvent(ViewEvent.Result)
                    }
                }
            }
        }
    }
}
