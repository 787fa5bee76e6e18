/*
 * Renders one row of the spot-account list from the SpotAsset at the given index, with the same
 * masking and rate formatting as the funding row. On tap it checks the current deposit, withdraw
 * and transfer configs to decide which actions the coin detail bottom sheet offers. It passes the
 * item's assetInfo to the sheet and wires transfer, recharge and withdraw navigation for that
 * coin.
 */
package com.solsalio.allin.ui.page.assets.account

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.solsalio.allin.data.SpotAsset
import com.solsalio.allin.ui.dialog.assets.showAssetsCoinDetailBottomSheetDialog
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.findCoinImageUrl
import com.solsalio.allin.ui.page.assets.CoinItem
import com.solsalio.allin.utils.formatDecimal

/**
 * One instance serves every spot row, and each call picks its own element, so index must lie
 * within items.
 */
class AssetsAccountSpotItemContent(
    private val items: List<SpotAsset>,
    private val context: Context,
    private val viewState: MutableState<AssetsHelper.ViewState>,
    private val navController: NavHostController,
    private val configState: MutableState<ConfigHelper.ViewState>
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val item = items[index]
        // Reading viewState and configState ties the row to them, so it redraws when hiding
        // toggles or the rate changes; hidden balances show five asterisks. The action flags are
        // worked out at tap time. isRecharge is true only if depositConfig lists a token whose
        // name equals coinName and that token has a chain with isPayIn 1, so a coin with chains
        // marked 0 and 1 qualifies, while a null at any step or no match gives false. isWithdraw
        // does the same with withdrawConfig and isPayOut, and isGrid needs a token of that name
        // under the "SPOT_FUNDING" transfer entry.
        CoinItem(
            imageUrl = item.coinName.findCoinImageUrl(),
            symbol = item.coinName,
            fullName = item.coinWholeName,
            balance = if (viewState.value.isHideAssetInfo) "*".repeat(5) else "${item.total.formatDecimal()}",
            balanceUsdt = if (viewState.value.isHideAssetInfo) "*".repeat(5) else "${item.totalUsdt.formatDecimal(appUsdtRate = configState.value.currencyRate.price)}",
            onClick = {
                val assetInfo = item.assetInfo
                val isRecharge = viewState.value.depositConfig
                    ?.token
                    ?.firstOrNull { it.tokenName ==  item.coinName }
                    ?.chain
                    ?.firstOrNull { it.isPayIn == 1 } != null
                val isWithdraw = viewState.value.withdrawConfig
                    ?.token
                    ?.firstOrNull { it.tokenName ==  item.coinName }
                    ?.chain
                    ?.firstOrNull { it.isPayOut == 1 } != null
                val isGrid = viewState.value.transferConfig["SPOT_FUNDING"]?.token?.firstOrNull { it.name == item.coinName } != null
                showAssetsCoinDetailBottomSheetDialog(
                    context,
                    assetInfo,
                    isRecharge,
                    isWithdraw,
                    isGrid,
                    {
                        // Transfer uses type "spot" here, where the funding row uses "acc".
                        navController
                            .navigate(
                                RouterPath
                                    .AssetsTransfer
                                    .replace("{type}", "spot")
                                    .replace("{tokenName}", item.coinName)
                            )
                    },
                    {
                        // The recharge route is filled with the coin name.
                        navController
                            .navigate(
                                RouterPath
                                    .WalletRecharge
                                    .replace("{tokenName}", item.coinName)
                            )
                    },
                    {
                        // The withdraw route gets accountType "spot" and the coin name.
                        navController
                            .navigate(
                                RouterPath
                                    .WalletWithdraw
                                    .replace("{accountType}", "spot")
                                    .replace("{tokenName}", item.coinName)
                            )
                    }
                )
            }
        )
    }
}
