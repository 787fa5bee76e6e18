/*
 * Handler that sends the register mode matching the pager's current page to the view model, then
 * hides the soft keyboard and clears focus.
 */
package com.solsalio.allin.ui.page.account.register

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

internal final class ToggleModeAndHideKeyboard(
    private val viewModel: RegisterViewModel,
    private val pagerState: PagerState,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager
) {
    fun invoke() {
        val index = pagerState.currentPage
        // Page 0 sends ToggleRegisterMode(true); any other index sends false.
        viewModel.onAction(RegisterViewModel.UiAction.ToggleRegisterMode(index == 0))
        (keyboardController as? SoftwareKeyboardController)?.hide()
        // Clearing focus after hiding the keyboard leaves no field focused after the switch.
        focusManager.clearFocus(false)
    }
}
