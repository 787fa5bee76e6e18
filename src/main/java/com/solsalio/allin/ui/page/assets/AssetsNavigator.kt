package com.solsalio.allin.ui.page.assets

import android.net.Uri
import android.os.Parcelable
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.ext.NavToHandler
import com.solsalio.allin.utils.ext.toRouteArg
import kotlin.jvm.internal.Ref

internal class AssetsNavigator(
    private val navController: NavHostController,
    private val type: Int,
) : () -> Unit {
    override fun invoke() {
        // Type 0 builds "assets_bill/0". Every other value builds
        // "assets_transfer/FUNDING_SPOT/USDT".
        when (type) {
            0 -> navigateTo("assets_bill", 0)

            else -> navigateTo("assets_transfer", "FUNDING_SPOT", "USDT")
        }
    }

    // Appends each argument to the route as "/%s"; lists and parcelables are serialized and URI-encoded first.
    private fun navigateTo(route: String, vararg args: Any) {
        val config = ConfigHelper.viewState.value
        val builder = StringBuilder()
        val popUpRoute = Ref.ObjectRef<String?>()
        // A pop-up target is set only for routes listed in routes. Otherwise, or when mainRoutes
        // is empty, it stays null.
        if (routes.contains(route)) {
            popUpRoute.element = config.mainRoutes.firstOrNull()
        }
        for (arg in args) {
            if (arg is Parcelable || arg is List<*>) {
                builder.append(String.format("/%s", Uri.encode(arg.toRouteArg())))
            } else {
                builder.append(String.format("/%s", arg))
            }
        }
        navController.navigate(route + builder, NavToHandler(popUpRoute, true, navController))
    }
}
