package com.solsalio.allin.ui.page.assets.account

import android.net.Uri
import android.os.Parcelable
import androidx.navigation.NavHostController
import com.solsalio.allin.data.AssetInfo
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.ext.toJson

/**
 * This is a function object, so it can be passed directly as an onClick.
 */
internal class AssetsAccountDepositNav(
    private val navController: NavHostController,
    private val asset: AssetInfo
) : () -> Unit {
    override fun invoke() {
        val args = arrayOf<Any?>(asset.tokenName)
        val configState = ConfigHelper.state.value
        val builder = StringBuilder()
        var popUpRoute: String? = null
        if (routes.contains("assets_deposit")) {
            // first() throws if backQueue is empty. When set, navigating pops back to that first
            // route.
            popUpRoute = configState.backQueue.first()
        }
        // Parcelable and list arguments are serialized and URL-encoded into the route
        when (val arg = args[0]) {
            is Parcelable -> builder.append("/%s".format(Uri.encode(arg.toJson())))
            is List<*> -> builder.append("/%s".format(Uri.encode(arg.toJson())))
            else -> builder.append("/%s".format(arg))
        }
        val route = "assets_deposit$builder"
        navController.navigate(route) {
            popUpRoute?.let { popUpTo(it) }
            launchSingleTop = true
        }
    }
}
