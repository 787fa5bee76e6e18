/*
 * A no-argument callback whose invocation always throws NullPointerException.
 */
package com.solsalio.allin.ui.page.futures

private class ItemOrderConstraintLayout1Inner() : Function0<Unit> {
    override operator fun invoke() {
        throw NullPointerException()
    }
}
