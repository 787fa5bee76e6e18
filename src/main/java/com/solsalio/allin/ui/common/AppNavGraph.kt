package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.solsalio.allin.activityLocal
import com.solsalio.allin.ui.dialog.update.showVersionUpdateAlertDialog
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.theme.AppTheme
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Reading this outside a CompositionLocalProvider throws instead of returning a default, so it
 * must be provided above any screen that reads it.
 */
val LocalNavController = compositionLocalOf<NavHostController> { error("UnknowObject") }
val LocalAppState = compositionLocalOf<NavHostController> { error("UnknowObject") }

/**
 * Entries use NavHost route syntax; {accountType} is a path argument filled in when navigating.
 */
val routes = mutableListOf(
    "home",
    "market",
    "trades",
    "spot",
    "futures",
    "flash",
    "mini_futures",
    "nexus",
    "assets",
    "assets_account/{accountType}"
)

@Composable
internal fun AppNavGraph() {
    val navController = rememberNavController()
    val activity = activityLocal.current
    val context = LocalContext.current
    val configState = ConfigHelper.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so the listener is added once while this composable stays in composition.
    LaunchedEffect(Unit) {
        val listener = NavBackQueueListener(navController)
        navController.addOnDestinationChangedListener(listener)
    }

    LaunchedEffect(Unit) {
        // distinctUntilChanged keeps an equal config from reopening the update dialog.
        snapshotFlow { configState.value }
            .filter {  it != null }
            .distinctUntilChanged()
            .collect {
                // Re-read the latest config state when offering an update
                if (configState.value.versionInfo?.isHasNew == true) {
                    // The dialog opens only when versionInfo is non-null and isHasNew is true.
                    configState.value.versionInfo?.let { versionInfo ->
                        showVersionUpdateAlertDialog(context, activity, versionInfo).show()
                    }
                }
            }
    }

    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        backgroundColor = AppTheme.currentColors().background,
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // Screens reach the controller through LocalNavController rather than as a parameter.
            CompositionLocalProvider(LocalNavController provides navController) {
                // startDestination must match a registered route below. Going forward, the new
                // screen slides in from the start edge over 300 ms while the old one stays put.
                // Going back, the popped screen slides out toward the end edge and the revealed
                // one appears at once.
                NavHost(
                    navController = navController,
                    startDestination = "splash",
                    enterTransition = {
                        slideIntoContainer(
                            AnimatedContentTransitionScope.SlideDirection.Start, animationSpec = tween(300)
                        )
                    },
                    exitTransition = { ExitTransition.None },
                    popEnterTransition = { EnterTransition.None },
                    popExitTransition = {
                        slideOutOfContainer(
                            AnimatedContentTransitionScope.SlideDirection.End, animationSpec = tween(300)
                        )
                    },
                ) {
                    composable(route = "splash", content = splashDestination)
                }
            }
        }
    }
}
