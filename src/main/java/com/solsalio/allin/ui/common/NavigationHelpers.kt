package com.solsalio.allin.ui.common

import androidx.navigation.NavHostController
import com.solsalio.allin.utils.ext.navTo

/** [navTo] under the name callers import from here. */
fun NavHostController.navigateTo(route: String, vararg args: Any?) = navTo(route, *args)

/**
 * Opens [routeName] (with its arguments already in it), first popping the back stack up to this
 * route when there is one; with [excludeCurrent] that route leaves the stack too.
 */
fun String?.navigateAndPopUpTo(excludeCurrent: Boolean, navController: NavHostController, routeName: String) {
    val popTo = this
    navController.navigate(routeName) {
        launchSingleTop = true
        if (popTo != null) popUpTo(popTo) { inclusive = excludeCurrent }
    }
}
