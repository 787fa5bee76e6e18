/*
 * Another do-nothing singleton, behaving exactly like ItemPositionOrderNoOpFirst.
 */
package com.solsalio.allin.ui.page.futures

private object ItemPositionOrderNoOpSecond : () -> Unit {
    override fun invoke() {
    }
}
