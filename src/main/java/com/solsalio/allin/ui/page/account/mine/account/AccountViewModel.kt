/*
 * Checks an account switch by looking up the user by its token in a coroutine and reports the
 * result as a one-off event, with no view state. On success it only emits ResultSuccess. On
 * failure it rewrites the stored user list, marking the matching entry as selected, and then emits
 * ResultExpired.
 */
package com.solsalio.allin.ui.page.account.mine.account

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.User
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.utils.ext.toJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valnotec.base.BaseViewModel
import com.valnotec.base.EmptyViewState
import com.valnotec.base.IViewEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class AccountViewModel(val userRepository: UserRepository) : BaseViewModel<EmptyViewState, AccountViewModel.ViewEvent>() {

    override fun createInitialState(): EmptyViewState {
        return EmptyViewState()
    }

    sealed class UiAction {
        data class ToggleAccount(val user: User) : UiAction()
    }

    sealed class ViewEvent : IViewEvent {
        data class ResultSuccess(val user: User) : ViewEvent()
        data class ResultExpired(val user: User) : ViewEvent()
    }

    fun onAction(action: UiAction) {
        when (action) {
            is UiAction.ToggleAccount -> viewModelScope.launch {
                val user = action.user
                // Any failure of the token lookup other than cancellation is treated as an expired
                // session, network errors included.
                runCatching {
                    userRepository.getUserInfoByToken(user.token)
                }.onFailure {
                    // Rethrowing keeps coroutine cancellation intact instead of reporting it as an
                    // expired account.
                    if (it is CancellationException) throw it
                    // The stored users preference is a JSON list, decoded here so that one entry
                    // can be replaced in place.
                    val accounts = Gson().fromJson<List<User>>(
                        AppConfig.Pref.users,
                        object : TypeToken<List<User>>() {}.type
                    ) as MutableList<User>
                    // Matching is by uid. For example, a match at index 2 replaces that entry,
                    // while no match leaves the list unchanged, but it is still written back.
                    accounts.indexOfFirst { it.uid == user.uid }.takeIf { it != -1 }?.let {
                        // Only this entry gets a copy with isSelected set to true. The other
                        // entries keep their stored flags.
                        accounts[it] = action.user.copy(isSelected = true)
                    }
                    AppConfig.Pref.users = accounts.toJson()
                    sendEvent(ViewEvent.ResultExpired(user))
                }.onSuccess {
                    sendEvent(ViewEvent.ResultSuccess(user))
                }
            }
        }
    }
}
