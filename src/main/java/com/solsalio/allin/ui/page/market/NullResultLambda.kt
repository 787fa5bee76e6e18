package com.solsalio.allin.ui.page.market

/** Gives every list row the same, null, content type. */
object NullResultLambda : (Any?) -> Any? {
    /**
     * The argument is never read, so null is accepted too.
     */
    override fun invoke(item: Any?): Any? = null
}
