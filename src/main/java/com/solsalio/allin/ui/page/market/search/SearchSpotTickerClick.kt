/*
 * Click handler for a spot search result. It first records the search through the view model using
 * the ticker's to value, then navigates to the spot detail route for the ticker's symbol.
 */
package com.solsalio.allin.ui.page.market.search

import android.net.Uri
import android.os.Parcelable
import androidx.navigation.NavHostController
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.ui.common.routes as popUpRouteNames
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.ext.toJson

internal class SearchSpotTickerClick(
    private val viewModel: MarketSearchViewModel,
    private val ticker: SpotTickerData,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // This is sent before the route is built, so the search is recorded even if the navigate
        // call later throws.
        viewModel.onAction(MarketSearchViewModel.UiAction.Search(ticker.to))
        val args = arrayOf<Any?>(ticker.symbol)
        val config = ConfigHelper.state.value
        val builder = StringBuilder()
        var popUpRoute: String? = null
        // popUpTo is applied only when the imported route list names spot_detail and the back
        // queue has a first entry.
        if (popUpRouteNames.contains("spot_detail")) {
            popUpRoute = config.backQueue.firstOrNull()
        }
        // Parcelable and list arguments are passed as encoded JSON path segments
        val arg = args[0]
        if (arg is Parcelable) {
            builder.append(String.format("/%s", Uri.encode(arg.toJson())))
        } else if (arg is List<*>) {
            builder.append(String.format("/%s", Uri.encode(arg.toJson())))
        } else {
            // A symbol "ETHUSDT" yields the route "spot_detail/ETHUSDT", and the plain value is
            // not URI-encoded.
            builder.append(String.format("/%s", arg))
        }
        val route = "spot_detail" + builder
        navController.navigate(route) {
            popUpRoute?.let { popUpTo(it) }
            launchSingleTop = true
        }
    }
}
