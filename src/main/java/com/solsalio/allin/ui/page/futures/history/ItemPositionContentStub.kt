package com.solsalio.allin.ui.page.futures.history

/**
 * Any call throws, so only pass this where it is never invoked.
 */
internal class ItemPositionContentStub : () -> Unit {
    // Placeholder that is never expected to run; it always fails
    override fun invoke(): Unit = throw NullPointerException()
}
