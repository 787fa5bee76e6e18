package com.solsalio.allin.ui.page.mini

import kotlin.jvm.internal.Lambda

// Default lambda of the position list's items() call; always yields null
class LayoutPositionItemsDefault1(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    /**
     * The argument is never read, so every call returns null.
     */
    override fun invoke(it: Any?): Any? {
        return null
    }
}
