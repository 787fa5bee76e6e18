/*
 * Renders one row of the funding-account asset list. Each call reads the asset at the given index
 * and passes its icon, names and balances to CoinItem, masking the balances when the view state
 * asks to hide them. Tapping the row opens the coin detail bottom sheet, whose three callbacks
 * navigate to the transfer, recharge and withdraw routes for that token.
 */
package com.solsalio.allin.ui.page.assets.account

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.solsalio.allin.data.AssetInfo
import com.solsalio.allin.ui.dialog.assets.showAssetsCoinDetailBottomSheetDialog
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.findCoinImageUrl
import com.solsalio.allin.ui.page.assets.CoinItem
import com.solsalio.allin.utils.formatDecimal

/**
 * One instance serves every row, and each call picks its own element, so index must lie within
 * items.
 */
class AssetsAccountFundingItemContent(
    private val items: List<AssetInfo>,
    private val context: Context,
    private val viewState: MutableState<AssetsHelper.ViewState>,
    private val navController: NavHostController,
    private val configState: MutableState<ConfigHelper.ViewState>
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val item = items[index]
        // Reading viewState.value and configState.value here ties the row to those states, so it
        // redraws when isHideAssetInfo toggles or the rate changes. When hidden, both balances
        // show five asterisks; otherwise balanceUsdt is formatted with the configured currency
        // rate price.
        CoinItem(
            imageUrl = item.tokenName.findCoinImageUrl(),
            symbol = item.tokenName,
            fullName = item.tokenWholeName,
            balance = if (viewState.value.isHideAssetInfo) "*".repeat(5) else "${item.total.formatDecimal()}",
            balanceUsdt = if (viewState.value.isHideAssetInfo) "*".repeat(5) else "${item.totalUsdt.formatDecimal(appUsdtRate = configState.value.currencyRate.price)}",
            onClick = {
                showAssetsCoinDetailBottomSheetDialog(
                    context,
                    item,
                    true,
                    true,
                    true,
                    {
                        // The three true flags before these callbacks fill the slots that the spot
                        // row computes per coin, so funding rows offer every action. The first
                        // callback fills the transfer route template with type "acc" and the token
                        // name.
                        navController
                            .navigate(
                                RouterPath
                                    .AssetsTransfer
                                    .replace("{type}", "acc")
                                    .replace("{tokenName}", item.tokenName)
                            )
                    },
                    {
                        // The recharge route needs only the token name.
                        navController
                            .navigate(
                                RouterPath
                                    .WalletRecharge
                                    .replace("{tokenName}", item.tokenName)
                            )
                    },
                    {
                        // Withdraw uses accountType "spot" for funding rows too, the same as the
                        // spot row's withdraw route.
                        navController
                            .navigate(
                                RouterPath
                                    .WalletWithdraw
                                    .replace("{accountType}", "spot")
                                    .replace("{tokenName}", item.tokenName)
                            )
                    }
                )
            }
        )
    }
}
