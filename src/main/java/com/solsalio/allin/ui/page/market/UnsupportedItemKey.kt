/*
 * Key function that throws NullPointerException on every call, whatever index it gets.
 */
package com.solsalio.allin.ui.page.market

class UnsupportedItemKey : (Int) -> Any? {

    override fun invoke(index: Int): Any? = throw NullPointerException()

}
