/*
 * Runs one suspending reload of the view model's pending position list.
 */
package com.solsalio.allin.ui.page.futures

internal class OnActionPendingPositionLoadA(private val viewModel: FuturesViewModel) {
    suspend fun run() { viewModel.loadUserPendingPositionList() }
}
