/*
 * Function object that reads items at the index given as its argument and returns null. An index
 * outside the list throws.
 */
package com.solsalio.allin.ui.page.futures

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ItemsDefaultLambda3(val items:List<Any?>) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        val index = (param as Number).toInt()
        items[index]
        return null
    }
}
