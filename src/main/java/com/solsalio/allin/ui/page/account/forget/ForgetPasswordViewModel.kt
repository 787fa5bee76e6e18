/*
 * Holds the forgot-password screen state and turns UI actions into state updates or a verification
 * event. Each onAction call runs in its own coroutine through launchSafely, and ViewState is only
 * replaced by copies inside reduceState. countryList stays empty until InitData is sent.
 * SubmitData reads the current account and country, asks UserRepository for the account's
 * forget-password state, builds a map of verification steps and sends that map as a VerifyResult
 * event with code type 3 and the returned token.
 */
package com.solsalio.allin.ui.page.account.forget

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.Country
import com.solsalio.allin.data.VerifyData
import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

class ForgetPasswordViewModel(
    private val commonRepository: CommonRepository,
    private val userRepository: UserRepository
) : BaseViewModel<ForgetPasswordViewModel.ViewState, ForgetPasswordViewModel.ViewEvent>() {

    override fun createInitialState(): ViewState {
        return ViewState(
            isEmail = true,
            country = null,
            account = "",
            countryList = emptyList(),
            isLoading = false
        )
    }

    /**
     * Every action launches a new coroutine, so the caller does not wait for repository calls to
     * finish.
     */
    fun onAction(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                is UiAction.InitData -> {
                    // 加载国家列表
                    val list = commonRepository.getCountryList()
                    reduceState { copy(countryList = list) }
                }
                is UiAction.ToggleLoginMode -> {
                    // Switching between email and phone mode clears the account, so input typed in
                    // one mode does not carry over to the other.
                    reduceState { copy(isEmail = action.isEmail, account = "") }
                }
                is UiAction.ChangeCountry -> {
                    reduceState { copy(country = action.country) }
                }
                is UiAction.ChangeAccount -> {
                    reduceState { copy(account = action.value) }
                }
                is UiAction.SubmitData -> {
                    // isLoading is set here and reset when the request ends.
                    reduceState { copy(isLoading = true) }
                    // The nested call attaches onFinally to the request block only, and that
                    // handler clears the isLoading flag set just above.
                    launchSafely(
                        onFinally = {
                            reduceState { copy(isLoading = false) }
                        }
                    ) {
                        // State is read once here, so the request uses the account and country as
                        // they stood when this block started.
                        val state = state.value
                        val account = state.account
                        val country = state.country
                        
                        // 查询账号的验证状态
                        val forgetState = userRepository.forgetPasswordState(
                            account = account,
                            iso = country?.iso,
                            code = country?.code
                        )
                        
                        // Only the keys mark the steps, and every value is an empty string. Email
                        // mode gives EMAIL, phone mode gives PHONE, and googleAuthCodeState 1 adds
                        // GOOGLE, so phone mode with Google auth yields PHONE and GOOGLE.
                        val steps = mutableMapOf<String, String>()
                        if (state.isEmail) {
                            steps["EMAIL"] = ""
                        } else {
                            steps["PHONE"] = ""
                        }
                        if (forgetState.googleAuthCodeState == 1) {
                            steps["GOOGLE"] = ""
                        }
                        
                        // VerifyResult carries the step map together with the submitted account,
                        // the country iso and phone code, and the token returned by
                        // forgetPasswordState.
                        sendEvent(
                            ViewEvent.VerifyResult(
                                VerifyData(
                                    codeType = 3,
                                    codeMap = steps,
                                    account = account,
                                    country = country?.iso,
                                    phoneCode = country?.code,
                                    token = forgetState.token
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Immutable snapshot of the screen; every change to it goes through reduceState with copy.
     */
    data class ViewState(
        val isEmail: Boolean,
        val country: Country?,
        val account: String,
        val countryList: List<Country>,
        val isLoading: Boolean
    ) : IViewState

    sealed class UiAction {
        data object InitData : UiAction()
        data class ToggleLoginMode(val isEmail: Boolean) : UiAction()
        data class ChangeCountry(val country: Country) : UiAction()
        data class ChangeAccount(val value: String) : UiAction()
        data object SubmitData : UiAction()
    }

    sealed class ViewEvent : IViewEvent {
        data class VerifyResult(val data: VerifyData) : ViewEvent()
    }
}
