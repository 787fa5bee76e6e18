/*
 * Copies each focus event into the caller-owned Boolean state: true while the field is focused,
 * false otherwise.
 */
package com.solsalio.allin.ui.page.account.security.password

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusStateChangeAction(private val focusedState: MutableState<Boolean>): (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        focusedState.value = state.isFocused

    }
}
