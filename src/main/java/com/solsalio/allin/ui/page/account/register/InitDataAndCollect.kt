/*
 * Sends InitData to the view model first, then suspends collecting its events through a
 * VerifyResultCollector bound to the nav controller.
 */
package com.solsalio.allin.ui.page.account.register

import androidx.navigation.NavHostController

internal final class InitDataAndCollect(private val viewModel: RegisterViewModel, private val navController: NavHostController) {
    suspend fun invoke() {
        viewModel.onAction(RegisterViewModel.UiAction.InitData)
        viewModel.events.collect(VerifyResultCollector(this.navController))
    }
}
