/*
 * Click handler that opens the transfer screen for an account asset, choosing the transfer
 * direction from the current transfer config.
 */
package com.solsalio.allin.ui.page.assets.account

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.solsalio.allin.data.AssetInfo
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.utils.ext.navTo

class OpenTransferFromAccount(
    private val navController: NavHostController,
    private val assetInfo: AssetInfo,
    private val viewState: MutableState<AssetsHelper.ViewState>
) : () -> Unit {
    override fun invoke() {
        // Tokens not configured for funding/futures transfers fall back to funding/spot
        val type = if (viewState.value.transferConfig["FUNDING_FUTURES"]?.token?.find { it.name == assetInfo.tokenName } == null) {
            "FUNDING_SPOT"
        } else {
            "FUNDING_FUTURES"
        }
        // Passes the direction, then the token name; a token absent from FUNDING_FUTURES, or a
        // missing FUNDING_FUTURES config, navigates with FUNDING_SPOT.
        navController.navTo("assets_transfer", type, assetInfo.tokenName)
    }
}
