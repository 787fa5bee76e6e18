/*
 * A stateless singleton function that does nothing when invoked.
 */
package com.solsalio.allin.ui.page.futures

private object ItemPositionOrderNoOpFirst : () -> Unit {
    override fun invoke() {
    }
}
