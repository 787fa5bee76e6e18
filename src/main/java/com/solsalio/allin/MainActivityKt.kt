@file:JvmName("MainActivityKt")

package com.solsalio.allin

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import com.solsalio.allin.ui.common.AppNavGraph

/**
 * MainActivity provides itself here; reading it outside that provider throws.
 */
val LocalActivity =
    compositionLocalOf<MainActivity> { error("No MainActivity provided") }

val activityLocal get() = LocalActivity
val LocalFragmentActivity get() = LocalActivity

// Disables the overscroll effect for the given content
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MainContent(
    content: @Composable () -> Unit
) {
    // A null configuration turns off the overscroll effect for every descendant of the content.
    CompositionLocalProvider(
        LocalOverscrollConfiguration provides null,
        content = content
    )
}

/** The app's outer navigation graph, shown by MainActivity. */
@Composable
fun RouteMain() = AppNavGraph()
