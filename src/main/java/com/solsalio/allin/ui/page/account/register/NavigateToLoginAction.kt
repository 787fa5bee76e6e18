package com.solsalio.allin.ui.page.account.register

import androidx.datastore.preferences.protobuf.a_2
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.helper.ConfigHelper
import kotlin.jvm.internal.Ref

internal final class NavigateToLoginAction(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        val configState = ConfigHelper.state.value
        // Pops up to the current destination's route while navigating to login
        val parentRoute = Ref.ObjectRef<String?>()
        // When currentDestination is null, parentRoute stays null and is passed to a_2.t as is.
        val destination: NavDestination? = navController.currentDestination
        parentRoute.element = destination?.route
        a_2.t(parentRoute, true, this.navController, "login")
    }
}
