/*
 * Lazy-list content-type function that gives every index the null type.
 */
package com.solsalio.allin.ui.page.futures

object NullContentType : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return null
    }
}
