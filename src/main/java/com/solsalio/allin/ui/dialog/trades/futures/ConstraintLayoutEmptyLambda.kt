/*
 * A no-argument function object whose invoke always throws NullPointerException.
 */
package com.solsalio.allin.ui.dialog.trades.futures

class ConstraintLayoutEmptyLambda : () -> Unit {
    override fun invoke() {
        throw NullPointerException()
    }
}
