/*
 * Throws NullPointerException for any index and never returns a value.
 */
package com.solsalio.allin.ui.dialog.trades.spot

internal val throwingItemContent: (index: Int) -> Any =
    { _ ->
        throw NullPointerException()
    }
