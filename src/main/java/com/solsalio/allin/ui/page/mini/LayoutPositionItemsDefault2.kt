/*
 * Casts its argument to Number and never returns normally; every call throws.
 */
package com.solsalio.allin.ui.page.mini

import kotlin.jvm.internal.Lambda

class LayoutPositionItemsDefault2 protected constructor() : Lambda<Any?>(0), Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        (p0 as Number).toInt()
        throw NullPointerException()
    }
}
