/*
 * Wraps a no-argument function and runs it on each invoke.
 */
package com.solsalio.allin.ui.page.futures

private class ItemPositionOrderInvokeBlock(
    val block: Function0<Unit>,
) : Function0<Unit> {
    override fun invoke() {
        block()
    }
}
