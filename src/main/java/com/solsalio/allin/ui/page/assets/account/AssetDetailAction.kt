/*
 * Click handler for one account asset that opens a bottom-sheet dialog offering deposit, withdraw
 * and transfer only where the current view state's configs support that token. Each offered action
 * is wired to its own navigation handler, built from the same controller and asset.
 */
package com.solsalio.allin.ui.page.assets.account

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.solsalio.allin.data.AssetInfo
import com.solsalio.allin.ui.dialog.assets.showAssetsCoinDetailBottomSheetDialog
import com.solsalio.allin.ui.helper.AssetsHelper

class AssetDetailAction(
    private val context: Context,
    private val assetInfo: AssetInfo,
    private val viewState: MutableState<AssetsHelper.ViewState>,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // Deposit is shown only when the deposit config lists this token with at least one chain
        // whose isPayIn is 1; a missing config, token or chain gives false. Withdraw applies the
        // same test with isPayOut.
        val hasDepositConfig = viewState.value.depositConfig?.token?.find { it.tokenName == assetInfo.tokenName }?.chain?.find { it.isPayIn == 1 } != null
        val hasWithdrawConfig = viewState.value.withdrawConfig?.token?.find { it.tokenName == assetInfo.tokenName }?.chain?.find { it.isPayOut == 1 } != null
        // Transfer is shown if the token name appears under either the FUNDING_FUTURES or the
        // FUNDING_SPOT entry of transferConfig.
        val hasTransferConfig =
            viewState.value.transferConfig["FUNDING_FUTURES"]?.token?.firstOrNull { it.name == assetInfo.tokenName } != null || viewState.value.transferConfig["FUNDING_SPOT"]?.token?.firstOrNull { it.name == assetInfo.tokenName } != null
        // The flags are read from viewState on every click, so the dialog reflects the configs at
        // that moment.
        context.showAssetsCoinDetailBottomSheetDialog(
            assetInfo = assetInfo,
            showDeposit = hasDepositConfig,
            showWithdraw = hasWithdrawConfig,
            showTransfer = hasTransferConfig,
            onDepositClicked = OpenDepositFromAccount(navController, assetInfo),
            onWithdrawClicked = OpenWithdrawFromAccount(navController, assetInfo),
            onTransferClicked = OpenTransferFromAccount(navController, assetInfo, viewState)
        )
    }
}
