@file:JvmName("MainActivityKt")

package com.solsalio.allin

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import com.solsalio.allin.ui.common.AppNavGraph

/**
 * Defaults to null, so reading it outside the provider gives null rather than throwing.
 */
val LocalActivity =
    compositionLocalOf<MainActivity?> { null }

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
