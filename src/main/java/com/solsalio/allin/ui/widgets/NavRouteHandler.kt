/*
 * Handles bottom-navigation clicks, either opening the trade menu sheet or navigating to a tab
 * route. Its inputs sit in nullable fields that one of two constructors fills. The first
 * constructor sets kind 0 and supplies every field invoke reads, which is why those reads use !!.
 * The second sets kind 1, for which invoke does nothing. stateHolder is shared with the caller and
 * tracks whether the trade sheet is showing. Both navigate calls run inside
 * secondary.navigateIfLoggedIn, with navController performing the navigation and NavigateLambda
 * shaping the back stack.
 */
package com.solsalio.allin.ui.widgets

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.common.BottomNavRoute
import com.solsalio.allin.ui.dialog.trades.showTradeMenuBottomSheetDialog
import com.solsalio.allin.utils.ext.navigateIfLoggedIn

class NavRouteHandler : () -> Unit{

    // 0: bottom navigation click, 1: camera input click
    private val kind: Int

    private var route: BottomNavRoute? = null
    private var extra: List<String>? = null
    private var destination: NavDestination? = null
    private var stateHolder: MutableState<Boolean>? = null
    private var context: Context? = null
    private var navController: NavHostController? = null
    private var secondary: NavHostController? = null

    private var onClick: (() -> Unit)? = null
    private var launcher: ManagedActivityResultLauncher<*, *>? = null
    private var cameraType: Any? = null
    private var label: String? = null
    private var secondLauncher: ManagedActivityResultLauncher<*, *>? = null

    constructor(
        route: BottomNavRoute,
        extra: List<String>,
        destination: NavDestination?,
        stateHolder: MutableState<Boolean>,
        context: Context,
        navController: NavHostController,
        secondary: NavHostController
    ){
        this.kind = 0
        this.route = route
        this.extra = extra
        this.destination = destination
        this.stateHolder = stateHolder
        this.context = context
        this.navController = navController
        this.secondary = secondary
    }

    constructor(
        onClick: () -> Unit,
        context: Context,
        launcher: ManagedActivityResultLauncher<*, *>,
        cameraType: Any,
        label: String,
        secondLauncher: ManagedActivityResultLauncher<*, *>,
        stateHolder: MutableState<Boolean>
    ){
        this.kind = 1
        this.onClick = onClick
        this.context = context
        this.launcher = launcher
        this.cameraType = cameraType
        this.label = label
        this.secondLauncher = secondLauncher
        this.stateHolder = stateHolder
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                // Tapping the Trades tab while the current destination's route is one of extra
                // opens the trade menu instead of switching tabs. stateHolder stays true until the
                // sheet's uiAction sets it back to false.
                if ((route == BottomNavRoute.Trades && extra!!.contains(destination?.route))) {
                    stateHolder!!.value = true
                    showTradeMenuBottomSheetDialog(context!!, navController!!, uiAction = { stateHolder!!.value = false }, routeAction = { text ->
                        secondary!!.navigateIfLoggedIn(AppConfig.Pref.flashMode == "flash") {
                            // A chosen menu entry navigates with variant 2, which pops the current
                            // destination inclusively and always saves its state; a null route
                            // text becomes an empty route string.
                            navController!!.navigate(text ?: "", NavigateLambda(2, destination))
                        }
                    })
                } else {
                    // Re-tapping the tab that is already current does nothing.
                    if (destination?.route != route!!.route) {
                        // The flag passed to navigateIfLoggedIn is true for any route with
                        // requiresLogin, and also for Trades when flashMode equals "flash".
                        val showLoginDialog = if (route!!.requiresLogin) true else (route == BottomNavRoute.Trades && AppConfig.Pref.flashMode == "flash")
                        secondary!!.navigateIfLoggedIn(showLoginDialog) {
                            navController!!.navigate(route!!.route, NavigateLambda(0, destination))
                        }
                    }
                }
            }
            // The camera-input mode is the chat SDK's own composer button, which no app code builds.
            else -> Unit
        }
    }
}
