package com.solsalio.allin.ui.page.account.security.phishing

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.utils.ext.launchSafely

/**
 * Acts as the code-change callback. Every call launches its own state update in viewModelScope.
 */
class PhishingCodeHandler(val viewModel: AntiPhishingViewModel) : (String) -> Unit {
    override operator fun invoke(code: String) {
        val action = AntiPhishingViewModel.UiAction.ChangeCode(
            code
        )
        viewModel.viewModelScope.launchSafely {
            // Only the code is replaced; the other fields keep their values.
            viewModel.reduceState { copy(code = action.value) }
        }
    }
}
