/*
 * Holds the signed-in user as shared state and applies login and logout actions to it on IO
 * coroutines. With a user, UpdateUserInfo stores it, publishes its uid as the identify value,
 * moves it to the front of the saved account list, then starts asset loading and Intercom login.
 * With null, it only asks the repository to refresh. Logout clears the token, identify value, user
 * and asset state, and calls the repository only when active.
 */
package com.solsalio.allin.ui.helper

import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.User
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.toJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

object UserHelper {
    val repository = UserRepository()
    /**
     * Starts with no user, so hasUser() stays false until an UpdateUserInfo carrying a user is
     * handled.
     */
    val state = MutableStateFlow(ViewState(null))
    val viewState get() = state

    sealed class UiAction {
        data class UpdateUserInfo(val user: User?) : UiAction()
        data class Logout(val isActive: Boolean) : UiAction()
    }

    data class ViewState(val user: User?) {
        fun hasUser() = null != user
    }

    fun onAction(action: UiAction) {
        // Each call builds a new IO scope, so actions sent close together may run at the same time
        // and finish in any order.
        launchSafely(CoroutineScope(Dispatchers.IO)) {
            when (action) {
                is UiAction.UpdateUserInfo -> {
                    if (null == action.user) {
                        repository.refreshUserInfo()
                        return@launchSafely
                    }
                    state.value = ViewState(action.user)
                    // The flash service names its caller by the "identify" header: the user's uid, as Intercom identifies the user.
                    AppConfig.Pref.identify = action.user.uid.toString()
                    ConfigHelper.state.update { it.copy(identify = AppConfig.Pref.identify) }
                    // The saved accounts are read from the users preference as JSON, changed in
                    // place, then written back below.
                    var list: MutableList<User> = Gson().fromJson<List<User>>(
                        AppConfig.Pref.users,
                        object : TypeToken<List<User>>() {}.type
                    ) as MutableList<User>
                    val index = list.indexOfFirst { it.uid == action.user.uid }
                    // Move a known account to the front; add a new one only while fewer than 25 are saved
                    if (index >= 0) {
                        list.removeAt(index)
                        list.add(0, action.user.copy(token = AppConfig.Pref.token))
                    } else if (list.size < 25) {
                        list.add(0, action.user.copy(token = AppConfig.Pref.token))
                    }
                    AppConfig.Pref.users = list.toJson()
                    AssetsHelper.onAction(AssetsHelper.UiAction.LoadAssetData)
                    ConfigHelper.onAction(ConfigHelper.UiAction.LoginIntercom(false))
                }

                is UiAction.Logout -> {
                    if (action.isActive) {
                        repository.logout()
                    }
                    AppConfig.Pref.token = ""
                    AppConfig.Pref.identify = ""
                    ConfigHelper.state.update { it.copy(identify = "") }
                    state.value = ViewState(null)
                    ConfigHelper.onAction(ConfigHelper.UiAction.LogoutIntercom)
                    AssetsHelper.state.value = AssetsHelper.ViewState()
                }
            }
        }
    }
}
