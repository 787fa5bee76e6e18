/*
 * Function object that ignores its argument and always returns null, whatever the input.
 */
package com.solsalio.allin.ui.page.market.search

class DefaultItemKeyAlt : (Any?) -> Any? {
    override fun invoke(_arg: Any?): Any? {
        return null
    }
}
