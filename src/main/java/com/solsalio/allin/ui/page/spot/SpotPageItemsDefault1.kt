/*
 * Maps any item, including null, to null on every call.
 */
package com.solsalio.allin.ui.page.spot

class SpotPageItemsDefault1() : (
    Any?
) -> Any? {
    override fun invoke(item: Any?) = null
}
