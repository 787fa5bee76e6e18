/*
 * A key function that returns null for every index.
 */
package com.solsalio.allin.ui.page.market

/**
 * File: MemesKeyLambda.kt
 * Package: com.solsalio.allin.ui.page.market
 */
private object MemesKeyLambda : Function1<Int, Any?> {
    override operator fun invoke(index: Int) = null
}
