/*
 * Implements a (Composer, Int) content function that, when n's low two bits equal 2 and the
 * composer is skipping, jumps to its group's end.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.runtime.Composer

class TradeOrderLayoutContent : (Composer, Int) -> Unit {

    override fun invoke(c: Composer, n: Int) {
        if ((n and 3) != 2 || !c.skipping) {
            throw NullPointerException()
        }
        c.skipToGroupEnd()
    }

}
