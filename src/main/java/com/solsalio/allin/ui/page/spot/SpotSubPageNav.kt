/*
 * Handles the spot page's sub-page taps by mode: 0 opens spot_preference, 1 opens spot_order, and
 * any other value goes back through navigateBack. Both forward routes read their popUpTo target
 * from ConfigHelper's back queue at tap time and use launchSingleTop.
 */
package com.solsalio.allin.ui.page.spot

import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.popUpRoutes
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.ext.navigateBack

class SpotSubPageNav(
    private val mode: Int,
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                val configState = ConfigHelper.viewState.value
                var popUpRoute: String? = null
                // Pops only when popUpRoutes lists this route; the target is taken from the config
                // back queue at tap time.
                if (popUpRoutes.contains("spot_preference")) {
                    popUpRoute = configState.backQueue.firstOrNull()
                }
                navController.navigate("spot_preference") {
                    popUpRoute?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            1 -> {
                val configState = ConfigHelper.viewState.value
                var popUpRoute: String? = null
                // As in mode 0, the first back-queue entry becomes the popUpTo target only when
                // popUpRoutes lists spot_order. An empty queue leaves popUpRoute null, so nothing
                // is popped.
                if (popUpRoutes.contains("spot_order")) {
                    popUpRoute = configState.backQueue.firstOrNull()
                }
                navController.navigate("spot_order") {
                    popUpRoute?.let { popUpTo(it) }
                    launchSingleTop = true
                }
            }

            else -> {
                // Any mode other than 0 or 1, including negative values, goes back from here.
                navigateBack(
                    navController,
                    null
                )
            }
        }
    }
}
