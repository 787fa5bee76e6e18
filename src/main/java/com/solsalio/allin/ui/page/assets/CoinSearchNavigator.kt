/*
 * Opens the coin search screen with the token list from either the deposit config or the withdraw
 * config in AssetsHelper's state, chosen by type. Each token is reduced to an AssetCoin, and the
 * list, the config's hot value and a fixed trailing number are passed as route arguments. The
 * state is read only when the navigator is invoked, so it reflects the value at click time. If the
 * chosen config is still null, nothing happens.
 */
package com.solsalio.allin.ui.page.assets

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.solsalio.allin.data.AssetCoin
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.utils.ext.navTo

internal class CoinSearchNavigator(
    private val tokenAddressContent: State<AssetsHelper.ViewState>,
    private val navController: NavHostController,
    private val type: Int,
) : () -> Unit {


    override fun invoke() {
        // 0 picks deposit, and any other type, for example 1 or -1, picks withdraw.
        when (type) {
            0 -> {
                val depositConfig = tokenAddressContent.value.depositConfig
                if (depositConfig != null) {
                    val assetCoins = depositConfig.token
                    navigateTo(
                        "assets_coin_search",
                        assetCoins.map {
                            AssetCoin(it.tokenImageUrl, it.tokenName, it.tokenWholeName)
                        },
                        depositConfig.hot,
                        2
                    )
                }
            }

            else -> {
                val withdrawConfig = tokenAddressContent.value.withdrawConfig
                if (withdrawConfig != null) {
                    val assetCoins = withdrawConfig.token

                    navigateTo(
                        "assets_coin_search",
                        assetCoins.map {
                            AssetCoin(it.tokenImageUrl, it.tokenName, it.tokenWholeName)
                        },
                        withdrawConfig.hot,
                        3
                    )
                }
            }
        }
    }

    // Appends each argument to the route as "/%s"; lists and parcelables are serialized and URI-encoded first.
    private fun navigateTo(route: String, vararg args: Any?) = navController.navTo(route, *args)
}
