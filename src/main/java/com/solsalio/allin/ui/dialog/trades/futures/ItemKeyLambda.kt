package com.solsalio.allin.ui.dialog.trades.futures

/**
 * Item key provider for LazyColumn items; it always throws a NullPointerException.
 */
class ItemKeyLambda :
    kotlin.jvm.functions.Function1<Int, Any> {
    /**
     * The throw has type Nothing, which satisfies the declared Any return.
     */
    override fun invoke(index: Int): Any =
        throw NullPointerException()
}
