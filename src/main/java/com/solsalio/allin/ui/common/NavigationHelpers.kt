package com.solsalio.allin.ui.common

import androidx.navigation.NavHostController
import com.solsalio.allin.utils.ext.navTo

/** [navTo] under the name callers import from here. */
fun NavHostController.navigateTo(route: String, vararg args: Any?) = navTo(route, *args)

/**
 * Opens [routeName] (with its arguments already in it); with [excludeCurrent] the current page
 * leaves the back stack, so going back skips it.
 */
fun navigateAndPopUpTo(excludeCurrent: Boolean, navController: NavHostController, routeName: String) {
    val current = navController.currentDestination?.route
    navController.navigate(routeName) {
        launchSingleTop = true
        if (excludeCurrent && current != null) popUpTo(current) { inclusive = true }
    }
}
