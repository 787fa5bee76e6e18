/*
 * Runs one suspending reload of the view model's conditional order list.
 */
package com.solsalio.allin.ui.page.futures

/**
 * The call suspends until loadUserConditionalOrderList returns.
 */
internal class OnActionConditionalOrderLoadA(private val viewModel: FuturesViewModel) {
    suspend fun run() { viewModel.loadUserConditionalOrderList() }
}
