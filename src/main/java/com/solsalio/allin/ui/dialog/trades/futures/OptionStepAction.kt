/*
 * Steps a shared state value one place through options: direction 0 moves back, any other value
 * moves forward, and nothing happens at the first or last option. A value missing from options
 * gives index -1, so stepping forward lands on the first option while stepping back throws.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class OptionStepAction(
    private val stateRef: Ref.ObjectRef<MutableState<Any?>>,
    private val options: List<Any?>,
    private val direction: Int) : Function0<Unit> {
    
    override fun invoke() {
        when (direction) {
            0 -> {
                if(stateRef.element.value == options.first()) return
                stateRef.element.value  = options[options.indexOf(stateRef.element.value) - 1]
            }
            else -> {
                if(stateRef.element.value == options.last())  return
                stateRef.element.value  = options[options.indexOf(stateRef.element.value) + 1]
            }
        }
    }
}
