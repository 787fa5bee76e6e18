package com.solsalio.allin.ui.page.account.security.password

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.localized
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onCompletion

/**
 * Changing the login password with a code sent to the account's phone. A change ends the session,
 * so the page goes to login afterwards.
 */
class ModifyPasswordViewModel(
    private val userRepository: UserRepository
) : BaseViewModel<ModifyPasswordViewModel.ViewState, ModifyPasswordViewModel.ViewEvent>() {

    data class ViewState(
        val password: String = "",
        val rePassword: String = "",
        val phoneCode: String = "",
        val countdown: String = "",
        val isLoading: Boolean = false
    ) : IViewState

    sealed class ViewEvent : IViewEvent {
        data object Result : ViewEvent()
    }

    val uiState: StateFlow<ViewState> get() = state

    override fun createInitialState() = ViewState()

    fun setPassword(value: String) = reduceState { copy(password = value) }

    fun setRePassword(value: String) = reduceState { copy(rePassword = value) }

    // Codes longer than six characters are dropped, so the field keeps its last value.
    fun setPhoneCode(value: String) {
        if (value.length <= 6) reduceState { copy(phoneCode = value) }
    }

    fun sendPhoneCode() {
        val user = UserHelper.state.value.user ?: return
        viewModelScope.launchSafely {
            userRepository.sendCode(false, 5, account = user.phone, nationCode = user.country, phoneCode = user.code).onCompletion {
                reduceState { copy(countdown = "") }
            }.collect {
                reduceState { copy(countdown = "($it${localized("common_unit_time_second")})") }
            }
        }
    }

    fun submit() {
        val value = state.value
        reduceState { copy(isLoading = true) }
        viewModelScope.launchSafely(onFinally = { reduceState { copy(isLoading = false) } }) {
            // The page's form has no current-password field: the SMS code proves the owner.
            userRepository.modifyPassword("", value.password, null, value.phoneCode, null)
            sendEvent(ViewEvent.Result)
        }
    }

    /** Collects the events for as long as the page is composed: a changed password leads to login. */
    suspend fun modifyPasswordEffect(nav: NavHostController) {
        eventFlow.collect {
            when (it) {
                is ViewEvent.Result -> nav.navigate("login")
            }
        }
    }
}
