/*
 * Holds the login screen's state and turns each UiAction into a state change or, for submission,
 * into repository calls. Every action runs in its own coroutine through launchSafely on
 * viewModelScope, and every state change is a reduceState copy of ViewState. InitData sets the
 * account first and then loads the country list. SubmitData calls userRegisterState and then
 * loginState, and finally sends a VerifyResult event that carries the data for a verification
 * step.
 */
package com.solsalio.allin.ui.page.account.login

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.Country
import com.solsalio.allin.data.GeeTestData
import com.solsalio.allin.data.LoginData
import com.solsalio.allin.data.VerifyData
import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

class LoginViewModel(
    val commonRepository: CommonRepository,
    val userRepository: UserRepository
) : BaseViewModel<LoginViewModel.ViewState, LoginViewModel.ViewEvent>() {
    data class ViewState(
        val isEmail: Boolean,
        val country: Country?,
        val account: String,
        val password: String,
        val isHidePassword: Boolean,
        val countryList: List<Country>,
        val isLoading: Boolean
    ) : IViewState

    sealed class ViewEvent : IViewEvent {
        data class VerifyResult(val data: VerifyData?) : ViewEvent()
    }

    sealed class UiAction {
        data class InitData(val loginData: LoginData) : UiAction()

        data class ToggleLoginMode(val isEmail: Boolean) : UiAction()
        data class ChangeCountry(val country: Country) : UiAction()
        data class ChangeAccount(val value: String) : UiAction()
        data class ChangePassword(val value: String) : UiAction()
        data object ToggleHidePassword : UiAction()
        data class SubmitData(val backRouteName: String) : UiAction()

    }

    /**
     * Starts in email mode with no country, empty fields, the password hidden, no countries loaded
     * and nothing loading.
     */
    override fun createInitialState() =
        ViewState(true, null, "", "", true, emptyList(), false)

    fun onAction(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                is UiAction.InitData -> {
                    reduceState { copy(account = action.loginData.account) }
                    val countryList = commonRepository.getCountryList()
                    // If no country's iso matches the one in loginData, the current country is
                    // kept, for example null on the first load.
                    reduceState { copy(countryList = countryList, country = countryList.firstOrNull { it.iso == action.loginData.country } ?: country) }
                }

                is UiAction.ToggleLoginMode -> reduceState {
                    // Switching between email and phone clears both account and password but keeps
                    // the chosen country.
                    copy(
                        isEmail = action.isEmail,
                        account = "",
                        password = ""
                    )
                }

                is UiAction.ChangeCountry -> reduceState { copy(country = action.country) }
                is UiAction.ChangeAccount -> reduceState { copy(account = action.value) }
                is UiAction.ChangePassword -> reduceState { copy(password = action.value) }
                is UiAction.ToggleHidePassword -> reduceState { copy(isHidePassword = !isHidePassword) }
                is UiAction.SubmitData -> {
                    // A submit that arrives while isLoading is true is ignored.
                    if (state.value.isLoading) return@launchSafely
                    reduceState { copy(isLoading = true) }
                    // isLoading is reset when the calls end; a failure is still reported by the
                    // outer handler.
                    launchSafely(
                        onFinally = {
                            reduceState { copy(isLoading = false) }
                        }) {
                        // geeTestData is never assigned after this, so loginState always receives
                        // null for it.
                        var geeTestData: GeeTestData? = null

                        // The state is read once, so every call below uses the same snapshot even
                        // if the user edits fields meanwhile.
                        val state = state.value
                        val account = state.account
                        val country = state.country
                        val iso = country?.iso

                        // Its result is not used; if it throws, loginState is skipped and no event
                        // is sent.
                        userRepository.userRegisterState(
                            account,
                            iso,
                            null
                        )
                        val loginState = userRepository.loginState(
                            account,
                            iso,
                            country?.code,
                            state.password,
                            geeTestData
                        )
                        // Keys the single code entry by mode, EMAIL or PHONE, with an empty value,
                        // and carries loginState's token and the route to return to.
                        val verifyData = VerifyData(
                            codeType = 2,
                            codeMap = mutableMapOf((if (state.isEmail) "EMAIL" else "PHONE") to ""),
                            account = state.account,
                            country = country?.iso,
                            phoneCode = country?.code,
                            token = loginState.token,
                            backRouteName = action.backRouteName,
                            curPassword = state.password
                        )
                        // The event is sent only after both repository calls return, and isLoading
                        // is reset afterwards by onFinally.
                        sendEvent(
                            ViewEvent.VerifyResult(verifyData)
                        )
                    }
                }
            }
        }
    }

}
