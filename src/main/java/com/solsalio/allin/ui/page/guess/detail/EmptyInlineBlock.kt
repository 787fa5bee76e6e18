package com.solsalio.allin.ui.page.guess.detail

/**
 * Only for a slot that is held but never run.
 */
class EmptyInlineBlock : () -> Unit {
    // Not meant to be called; fails with a NullPointerException.
    override fun invoke(): Unit = throw NullPointerException()
}
