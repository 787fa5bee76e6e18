package com.solsalio.allin.ui.page.assets

import androidx.navigation.NavHostController
import com.solsalio.allin.utils.ext.navTo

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
    private fun navigateTo(route: String, vararg args: Any) = navController.navTo(route, *args)
}
