/*
 * Key function that maps every item, including null, to null.
 */
package com.solsalio.allin.ui.page.market.search

private class ItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
