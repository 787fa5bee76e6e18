/*
 * Converts its argument to an Int through Number, then throws NullPointerException on every call.
 */
package com.solsalio.allin.ui.page.assets.search

public class ItemsDefaultContentType protected constructor() : Function1<Any, Any?> {
    override fun invoke(param: Any): Any? {
        (param as Number).toInt()
        throw NullPointerException()
    }
}
