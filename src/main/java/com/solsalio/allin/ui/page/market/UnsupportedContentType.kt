/*
 * Content-type function that throws NullPointerException whenever it is called, for any index.
 */
package com.solsalio.allin.ui.page.market

class UnsupportedContentType : (Int) -> Any? {

    override fun invoke(index: Int): Any? = throw NullPointerException()

}
