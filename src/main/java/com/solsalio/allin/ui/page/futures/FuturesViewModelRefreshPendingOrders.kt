/*
 * Refreshes pending orders by delegating to loadUserPendingOrderList on the receiver.
 */
package com.solsalio.allin.ui.page.futures

internal suspend fun FuturesViewModel.refreshPendingOrders() {
    loadUserPendingOrderList()
}
