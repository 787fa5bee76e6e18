package com.solsalio.allin.ui.page.market

/** Default content type for list items: always null. */
class ItemKeyLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
