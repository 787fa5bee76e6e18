package com.solsalio.allin.ui.widgets

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

class KeyboardDoneAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    // Selects the call site this action serves; every variant behaves the same.
    val variant: Int
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        // With no controller the hide step is skipped, but focus is still cleared.
        keyboardController?.hide()
        // Passing false does not force focus off an element that refuses to release it.
        focusManager.clearFocus(false)
    }
}
