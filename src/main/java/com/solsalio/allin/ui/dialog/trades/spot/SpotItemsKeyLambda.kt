/*
 * A single shared function object that returns null for any item.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import kotlin.jvm.functions.Function1

object SpotItemsKeyLambda : Function1<Any?, Any?> {
    override fun invoke(item: Any?) = null
}
