package com.solsalio.allin.ui.dialog.area

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.helper.PledgeHelper
import com.solsalio.allin.ui.page.futures.FuturesViewModel
import com.solsalio.allin.utils.ext.navTo

/**
 * Navigation run after the login check; kind selects the target from the observed state:
 * 13 the transfer into the futures account, any other kind the pledge subscription.
 */
class AreaDialogAction(
    private val state: State<*>,
    private val kind: Int,
) : (NavHostController) -> Unit {
    override fun invoke(navController: NavHostController) {
        when (kind) {
            // The futures market's money, "USDT" when there is no market config.
            13 -> navController.navTo(
                "assets_transfer",
                "FUNDING_FUTURES",
                (state.value as FuturesViewModel.ViewState).marketConfig?.money ?: "USDT"
            )
            // Users with no subscription records subscribe, everyone else raises.
            else -> navController.navTo(
                if ((state.value as PledgeHelper.ViewState).userSubscribeRecordList.isEmpty()) "subscribe_confirm" else "raise_confirm"
            )
        }
    }
}
