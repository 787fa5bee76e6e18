/*
 * Click handler that opens the futures detail screen for one market. It builds the route from the
 * market value, may pop back to the first back-queue entry, and navigates single-top.
 */
package com.solsalio.allin.ui.page.market.search

import android.net.Uri
import android.os.Parcelable
import androidx.navigation.NavHostController
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.common.routes as popUpRouteNames
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.ext.toJson

internal class FuturesDetailNavigation(
    private val navController: NavHostController,
    private val futuresState: FuturesMarketState,
) : () -> Unit {
    override fun invoke() {
        val args = arrayOf<Any?>(futuresState.market)
        val config = ConfigHelper.state.value
        val builder = StringBuilder()
        var popUpRoute: String? = null
        // The pop target is used only when the imported route list names this destination. An
        // empty back queue leaves it null, so no popUpTo is applied.
        if (popUpRouteNames.contains("futures_detail")) {
            popUpRoute = config.backQueue.firstOrNull()
        }
        // Parcelable and list arguments are passed as encoded JSON path segments
        val arg = args[0]
        if (arg is Parcelable) {
            builder.append(String.format("/%s", Uri.encode(arg.toJson())))
        } else if (arg is List<*>) {
            builder.append(String.format("/%s", Uri.encode(arg.toJson())))
        } else {
            // Any other value goes in unencoded through toString. A market "BTC" gives
            // "futures_detail/BTC", and null gives "futures_detail/null".
            builder.append(String.format("/%s", arg))
        }
        val route = "futures_detail" + builder
        navController.navigate(route) {
            popUpRoute?.let { popUpTo(it) }
            launchSingleTop = true
        }
    }
}
