/*
 * Callback whose invocation always throws NullPointerException and never returns normally.
 */
package com.solsalio.allin.ui.dialog.trades.futures

class EmptyConstraintCallback : Function0<Unit> {
    override fun invoke() {
        throw NullPointerException()
    }
}
