/*
 * Callback object whose invocation always throws a NullPointerException and does nothing else.
 */
package com.solsalio.allin.ui.page.futures.history

object ItemOrderEmptyLambda : () -> Unit {
    override operator fun invoke() {
        throw NullPointerException()
    }
}
