/*
 * Same wrapper as ItemPositionOrderInvokeBlock: each invoke just forwards to block.
 */
package com.solsalio.allin.ui.page.futures

private class ItemPositionOrderInvokeBlockAlt(
    val block: Function0<Unit>,
) : Function0<Unit> {
    override fun invoke() {
        block()
    }
}
