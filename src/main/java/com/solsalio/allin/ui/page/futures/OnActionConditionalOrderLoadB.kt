/*
 * Runs one suspending reload of the view model's conditional order list.
 */
package com.solsalio.allin.ui.page.futures

internal class OnActionConditionalOrderLoadB(private val viewModel: FuturesViewModel) {
    suspend fun run() { viewModel.loadUserConditionalOrderList() }
}
