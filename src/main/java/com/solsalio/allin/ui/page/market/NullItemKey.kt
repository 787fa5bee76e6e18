/*
 * Key function returning null for any index, so no item gets a custom key.
 */
package com.solsalio.allin.ui.page.market

class NullItemKey : (Int) -> Any? {

    override fun invoke(index: Int) = null

}
