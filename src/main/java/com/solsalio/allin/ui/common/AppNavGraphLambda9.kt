/*
 * Rebuilds a FuturesPositionHistory from the "positionHistory" JSON route argument and renders
 * MiniFuturesOrderDetailPage with it, or draws nothing if the entry has no arguments Bundle.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.ui.page.mini.order.detail.MiniFuturesOrderDetailPage
import com.google.gson.Gson

internal class AppNavGraphLambda9 {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val arguments = backStackEntry.arguments
        if (arguments != null) {
            // The caller must store a Gson-serialized FuturesPositionHistory under this key, and a
            // missing key gives the empty string.
            val json: String = arguments.getString("positionHistory", "")
            // AppNavGraphLambda17FromJson1 supplies the target type for Gson, and because fromJson
            // is called with Any?, the result is cast to FuturesPositionHistory before it reaches
            // the page.
            MiniFuturesOrderDetailPage(
                positionHistory = Gson().fromJson<Any?>(json, AppNavGraphLambda17FromJson1().type) as FuturesPositionHistory,
            )
        }
    }

    companion object {
        val INSTANCE = AppNavGraphLambda9()
    }
}
