/*
 * Returns null for every argument, whatever its value.
 */
package com.solsalio.allin.ui.page.assets.search

object ItemsDefaultKey : Function1<Any, Any?> {
    override fun invoke(it: Any): Any? {
        return null
    }
}
