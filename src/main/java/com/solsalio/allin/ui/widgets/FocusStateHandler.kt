package com.solsalio.allin.ui.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusStateHandler(
    // Selects the call site this handler serves; every variant behaves the same.
    val variant: Int,
    private val focusInteraction: MutableState<Boolean>,
    private val hasBeenFocused: MutableState<Boolean>
) : Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) {
        val isFocused = focusState.isFocused
        // focusInteraction is only ever set to true here and never cleared; hasBeenFocused tracks
        // the current focus state, so it drops back to false on blur.
        if (isFocused) {
            focusInteraction.value = true
        }
        hasBeenFocused.value = focusState.isFocused
    }
}
