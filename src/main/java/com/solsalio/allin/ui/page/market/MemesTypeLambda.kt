/*
 * Its type promises a non-null result, but calling it with any index throws NullPointerException.
 */
package com.solsalio.allin.ui.page.market

/**
 * File: MemesTypeLambda.kt
 * Package: com.solsalio.allin.ui.page.market
 */
private object MemesTypeLambda : Function1<Int, Any> {
    override operator fun invoke(index: Int) = throw NullPointerException()
}
