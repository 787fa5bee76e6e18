/*
 * Refreshes pending positions by delegating to loadUserPendingPositionList on the receiver.
 */
package com.solsalio.allin.ui.page.futures

internal suspend fun FuturesViewModel.refreshPendingPositions() {
    loadUserPendingPositionList()
}
