package com.solsalio.allin.ui.page.assets.withdraw.detail

import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.helper.ConfigHelper
import io.reactivex.rxjava3.functions.Consumer

// navigates to the scanner once the permission request is granted
class ScanResultConsumer(
    private val navController: NavHostController,
) : Consumer<Boolean> {
    /**
     * A denied permission does nothing; the user stays on this page.
     */
    override fun accept(granted: Boolean) {
        if (granted) {
            val value = ConfigHelper.state.value
            var popUpRoute: String? = null
            // When "scan" is in routes, navigation first pops back to the first entry of
            // backQueue. launchSingleTop stops a second scan screen from stacking on top.
            if (routes.contains("scan")) {
                popUpRoute = value.backQueue.firstOrNull()
            }
            navController.navigate("scan") {
                popUpRoute?.let { popUpTo(it) }
                launchSingleTop = true
            }
        }
    }
}
