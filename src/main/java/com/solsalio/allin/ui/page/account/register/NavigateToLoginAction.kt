package com.solsalio.allin.ui.page.account.register

import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.helper.ConfigHelper
import kotlin.jvm.internal.Ref

internal final class NavigateToLoginAction(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        val configState = ConfigHelper.state.value
        // Pops up to the current destination's route while navigating to login
        val parentRoute = Ref.ObjectRef<String?>()
        // When currentDestination is null, parentRoute stays null and nothing is popped.
        val destination: NavDestination? = navController.currentDestination
        parentRoute.element = destination?.route
        navController.navigate("login") {
            parentRoute.element?.let { popUpTo(it) }
            launchSingleTop = true
        }
    }
}
