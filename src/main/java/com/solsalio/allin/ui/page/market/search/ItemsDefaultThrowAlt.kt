/*
 * Throws NullPointerException on every call, whatever the index, and never returns.
 */
package com.solsalio.allin.ui.page.market.search

private class ItemsDefaultThrowAlt : (Int) -> Any {
    override fun invoke(index: Int): Any {
        throw NullPointerException()
    }
}
