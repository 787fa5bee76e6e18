/*
 * Configures navigation options as a plain function object, choosing its behaviour by variant and
 * casting its argument to the builder that variant expects.
 */
package com.solsalio.allin.ui.widgets

import androidx.navigation.NavDestination
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

class NavigateLambda(
    private val variant: Int,
    private val destination: NavDestination?
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (variant) {
            0 -> {
                val options = arg as NavOptionsBuilder
                // Variant 0 hands the popUpTo rules for the same destination to variant 1.
                options.popUpTo(destination?.route ?: "", NavigateLambda(1, destination))
                options.launchSingleTop = true
                options.restoreState = true
            }
            1 -> {
                val builder = arg as PopUpToBuilder
                val routes = listOf("assets", "nexus")
                // Leaving "assets" or "nexus" discards their saved state; any other route keeps
                // it, so a later restoreState can bring it back.
                builder.saveState = !routes.contains(destination?.route)
                builder.inclusive = true
            }
            else -> {
                val options = arg as NavOptionsBuilder
                options.popUpTo(destination?.route ?: "") { saveState = true; inclusive = true }
                options.launchSingleTop = true
                options.restoreState = true
            }
        }
    }

}
