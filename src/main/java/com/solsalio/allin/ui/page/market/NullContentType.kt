/*
 * Content-type function returning null for every index it receives.
 */
package com.solsalio.allin.ui.page.market

class NullContentType : (Int) -> Any? {

    override fun invoke(index: Int) = null

}
