/*
 * Serves as the click callback for a coin in the search results and picks a navigation path from
 * the destination code given at construction. Code 1 passes the coin name through
 * navigateWithParams, code 2 opens the deposit route and code 3 opens withdrawal; any other code
 * does nothing. For withdrawal, the token's entry in the withdraw config decides between two
 * paths. One shows a bottom sheet offering on-chain withdrawal or internal transfer, whose choice
 * WithdrawRouteAction receives. The other opens the withdraw route directly.
 */
package com.solsalio.allin.ui.page.assets.search

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.dialog.common.showPairMenuBottomSheetDialog
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.ext.navigateWithParams
import com.solsalio.allin.utils.ext.toJson
import com.solsalio.allin.utils.ext.translate

class CoinSearchClickHandler(
    private val destination: Int,
    private val navController: NavHostController,
    private val context: Context,
    private val state: State<AssetsHelper.ViewState>,
    private val variant: Int
) : (String) -> Unit {


    override fun invoke(coinName: String) {
        when (destination) {
            2 -> {
                navigateToAssetRoute(coinName, "assets_deposit")
            }

            3 -> {
                // The match is on exact tokenName. A missing config, token list or matching token
                // leaves assetFlag null and falls through to the direct route.
                val assetFlag = state.value.withdrawConfig?.token?.find {
                    it.tokenName == coinName
                }
                val internalWithdraw = assetFlag?.internalWithdraw
                // Only null-ness is checked, so any non-null internalWithdraw value shows the
                // sheet.
                if (internalWithdraw != null) {
                    val types = listOf(
                        "asset_coin_search_text_on_chain_withdrawal".translate() to
                            "asset_coin_search_text_on_chain_withdrawal_content".translate(),
                        "asset_coin_search_text_internal_transfer".translate() to
                            "asset_coin_search_text_internal_transfer_content".translate(),
                    )
                    showPairMenuBottomSheetDialog(
                        context,
                        "asset_coin_search_text_select_withdrawal_type".translate(),
                        types,
                        WithdrawRouteAction(variant, navController, coinName, types)
                    )
                } else {
                    navigateToAssetRoute(coinName, "assets_withdraw")
                }

            }

            1 -> {
                navController.navigateWithParams(mapOf("coinName" to coinName))
            }
        }
    }

    // Builds "route/arg" and navigates; for known routes it pops up to the first back queue entry.
    private fun navigateToAssetRoute(coin: String, route: String) {
        val config = ConfigHelper.state.value
        val path = StringBuilder()
        var popUpRoute: String? = null
        if (routes.contains(route)) {
            // backQueue must be non-empty here. Its first entry becomes the pop target, which is
            // removed inclusively.
            popUpRoute = config.backQueue.first()
        }
        val arg: Any = coin
        if (arg is Parcelable) {
            path.append("/%s".format(Uri.encode(arg.toJson())))
        } else if (arg is List<*>) {
            path.append("/%s".format(Uri.encode(arg.toJson())))
        } else {
            // A String is never Parcelable or a List, so this branch is the one taken. For
            // example, "BTC" with "assets_deposit" gives "assets_deposit/BTC", without URI
            // encoding.
            path.append("/%s".format(arg))
        }
        navController.navigate(route + path) {
            popUpRoute?.let { popUpTo(it) { inclusive = true } }
        }
    }
}
