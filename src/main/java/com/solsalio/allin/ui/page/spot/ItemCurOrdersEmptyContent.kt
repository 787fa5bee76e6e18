package com.solsalio.allin.ui.page.spot

/**
 * Every call ends in NullPointerException; invoke never returns normally.
 */
class ItemCurOrdersEmptyContent : Function0<Unit> {
    override fun invoke() {
        // Invoking this stub always fails.
        throw NullPointerException()
    }
}
