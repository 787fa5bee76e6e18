/*
 * Turns each UiAction into a state change or a repository call, running each one in
 * viewModelScope.
 */
package com.solsalio.allin.ui.page.account.security.phishing

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.utils.ext.launchSafely
import kotlinx.coroutines.launch

internal fun AntiPhishingViewModel.onAction(action: AntiPhishingViewModel.UiAction) {
    viewModelScope.launch {
        when (action) {
            is AntiPhishingViewModel.UiAction.ChangeCode -> reduceState {
                copy(code = action.value)
            }
            AntiPhishingViewModel.UiAction.Submit -> {
                // The code is read when the coroutine runs, not when the button was tapped. If
                // modifyPhishingCode throws, sendEvent is skipped and the page stays open.
                launchSafely(onResult = { reduceState { copy(isLoading = it) } }) {
                    val code = state.value.code
                    userRepository.modifyPhishingCode(code)
                    sendEvent(AntiPhishingViewModel.ViewEvent.Result)
                }
            }
        }
    }
}
