/*
 * Navigates to the futures detail route, with the given string as a path segment. When the
 * configured routes include that route, it passes the current back queue entries to popUpTo.
 * launchSingleTop avoids stacking a second copy of the destination when it is already on top.
 */
package com.solsalio.allin.ui.page.market

import android.net.Uri
import android.os.Parcelable
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.ext.toStringValue

class FuturesDetailNavigator(private val navController: NavHostController) : (String) -> Unit {
    override fun invoke(route: String) {
        // backQueue is null unless "futures_detail" is among the known routes, and null skips
        // every popUpTo call below.
        val backQueue = ConfigHelper.state.value.run {
            if (routes.contains("futures_detail")) backQueue.toList() else null
        }
        val builder = StringBuilder()
        // Each argument becomes one "/value" path segment; objects and lists are encoded
        for (argument in arrayOf<Any>(route)) {
            // The only argument is the String route, so it takes the else branch unencoded: "BTC"
            // yields "futures_detail/BTC".
            when (argument) {
                is Parcelable -> builder.append("/%s".format(Uri.encode(argument.toStringValue())))
                is List<*> -> builder.append("/%s".format(Uri.encode(argument.toStringValue())))
                else -> builder.append("/%s".format(argument))
            }
        }
        val destination = "futures_detail" + builder
        navController.navigate(destination) {
            launchSingleTop = true
            // Each back queue entry is handed to popUpTo in queue order.
            backQueue?.forEach { popUpTo(it) }
        }
    }
}
