/*
 * Implements the Kotlin () -> Unit function type as a named class.
 */
package com.solsalio.allin.ui.page.futures.history

class TradeOrderLayoutEmptyBlock : () -> Unit {

    override fun invoke() {
        throw NullPointerException()
    }

}
