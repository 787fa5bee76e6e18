/*
 * Copies a focus event's isFocused into the given MutableState so composables can react to focus
 * changes.
 */
package com.solsalio.allin.ui.page.account.security.password

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusedStateUpdater(private val focused: MutableState<Boolean>) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        focused.value = state.isFocused
    }
}
