/*
 * Returns null for any input, so every argument maps to the same result.
 */
package com.solsalio.allin.ui.dialog.trades.futures

private class MarketItemsDefaultKey : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null
}
