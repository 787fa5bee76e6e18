/*
 * Refreshes conditional orders by delegating to loadUserConditionalOrderList on the receiver.
 */
package com.solsalio.allin.ui.page.futures

internal suspend fun FuturesViewModel.refreshConditionalOrders() {
    loadUserConditionalOrderList()
}
