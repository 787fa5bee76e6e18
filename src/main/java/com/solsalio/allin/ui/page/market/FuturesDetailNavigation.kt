/*
 * Builds a (String) -> Unit callback that opens the futures_detail route with the market as one
 * path segment. Each call reads ConfigHelper's state at that moment. If the routes list contains
 * futures_detail, the callback calls popUpTo with inclusive set for every route in a list made
 * from that state's back queue, and it always sets launchSingleTop.
 */
package com.solsalio.allin.ui.page.market

import android.net.Uri
import android.os.Parcelable
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.ext.asText

typealias FuturesDetailNavigation = (String) -> Unit

@Suppress("FunctionName")
fun FuturesDetailNavigation(navController: NavHostController) = { market: String ->
    val state = ConfigHelper.state.value
    val path = StringBuilder()
    var popRoutes: List<String>? = null
    if (routes.contains("futures_detail")) {
        popRoutes = state.backQueue.toList()
    }
    val arg: Any = market
    // Parcelable and list arguments are serialized and URL-encoded into one path segment
    if (arg is Parcelable) {
        path.append(String.format("/%s", Uri.encode(asText(arg))))
    } else if (arg is List<*>) {
        path.append(String.format("/%s", Uri.encode(asText(arg))))
    } else {
        // A String market always lands in this branch without encoding, so "BTC-PERP" gives the
        // route "futures_detail/BTC-PERP".
        path.append(String.format("/%s", arg))
    }
    navController.navigate("futures_detail$path") {
        launchSingleTop = true
        popRoutes?.forEach { popUpTo(it) { inclusive = true } }
    }
}
