package com.solsalio.allin.ui.page.market

/** Index lambda that fails for every index. */
class ItemTypeLambda protected constructor() : Function1<Any?, Any?> {
    /**
     * The constructor is protected, so only a subclass can create an instance.
     */
    override fun invoke(p1: Any?): Any? {
        // A non-Int argument fails at this cast before reaching the throw.
        p1 as Int
        throw NullPointerException()
    }
}
