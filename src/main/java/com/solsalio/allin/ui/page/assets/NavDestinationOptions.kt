/*
 * Navigation options that pop the back stack up to and including the given destination and keep a
 * single copy on top.
 */
package com.solsalio.allin.ui.page.assets

import androidx.navigation.NavDestination
import androidx.navigation.NavOptionsBuilder

class NavDestinationOptions(private val destination: NavDestination?) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(option: NavOptionsBuilder) {
        option.restoreState = false
        option.launchSingleTop = true
        option.popUpTo(destination?.route ?: "") { inclusive = true }
    }
}
