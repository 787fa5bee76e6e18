/*
 * An Int-to-Int function whose invoke throws NullPointerException for any index.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import kotlin.jvm.functions.Function1

class SpotItemsContentTypeLambda : Function1<Int, Int> {
    override fun invoke(index: Int) = throw NullPointerException()
}
