package com.solsalio.allin.ui.page.flash

/** Key lambda for position items given no key; invoking it throws. */
class LayoutPositionNoContent : (Int) -> Any? {
    /**
     * Any call throws NullPointerException, so this must never be invoked.
     */
    override fun invoke(index: Int): Any? = throw NullPointerException()
}
