/*
 * Rebuilds a GuessTopic from the route's "topic" argument with Gson and shows GuessDetailPage for
 * it. When the back-stack entry carries no arguments bundle, the let block is skipped and nothing
 * is composed.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.ui.page.guess.detail.GuessDetailPage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal val guessDetailDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    backStackEntry.arguments?.let { bundle ->
        // The topic is passed as a JSON string argument
        val topic = Gson().fromJson<GuessTopic>(
            bundle.getString("topic", ""),
            object : TypeToken<GuessTopic>() {}.type
        ) as GuessTopic
        GuessDetailPage(
            topic = topic
        )
    }
}
