package com.solsalio.allin.ui.page.home

/**
 * The home loads' error handler: a failed load ends the refresh, and what already arrived stays shown.
 */
internal class ActionReducer(private val viewModel: HomeViewModel) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.reduceState { copy(isLoading = false) }
    }
}
