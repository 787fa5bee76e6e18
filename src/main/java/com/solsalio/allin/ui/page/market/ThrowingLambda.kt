package com.solsalio.allin.ui.page.market

/** Key lookup for lists without a key selector; it always fails. */
class ThrowingLambda protected constructor() : (Int) -> Any {
    /**
     * Every index, valid or not, throws NullPointerException.
     */
    override fun invoke(index: Int): Any = throw NullPointerException()
}
