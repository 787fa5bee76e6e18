package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * Writes the entered text into a state: mode 0 takes the state itself,
 * any other mode takes a reference holding the state.
 */
class StateSetter(private val target: Any, private val mode: Int) : (String) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(enteredString: String) {
        // Mode 0 needs a MutableState<String>; any other mode needs a Ref.ObjectRef holding one,
        // or the cast throws.
        when (mode) {
            0 -> (target as MutableState<String>).value = enteredString
            else -> ((target as Ref.ObjectRef<*>).element as MutableState<String>).value = enteredString
        }
    }
}
