/*
 * Builds the main screen: a Scaffold whose bottom bar and navigation host share one
 * NavHostController created here. The route at the top of the back stack decides whether the bar
 * is shown, and the same routes set decides which transitions are skipped. A boolean state object
 * is given to BottomNavBar and also read here to draw a dim layer over the page content, so
 * changes made through the bar show up as the overlay.
 */
package com.solsalio.allin.ui.page

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.solsalio.allin.ui.common.LocalMainPageNavController
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.widgets.BottomNavBar

/**
 * navRoute is used only as the graph's start destination and defaults to "home".
 */
@Composable
fun MainPage(navRoute: String = "home") {
    val navController = rememberNavController()
    // This is read as state, so the screen recomposes on every back stack change. Before any entry
    // exists the route is taken as "home", so the bar check has a value on the first frame.
    val currentRoute =
        navController.currentBackStackEntryAsState().value?.destination?.route ?: "home"
    // The state holder itself, not its value, is passed to BottomNavBar, so a write made there is
    // seen by the overlay check below; remember keeps the same holder across recompositions.
    var hideMiniAsset = remember { mutableStateOf(false) }
    val backgroundColor = AppTheme.currentColors.background
    // The system bar paddings sit on the Scaffold, so both the content and the bottom bar stay
    // clear of the status and navigation bars.
    Scaffold(
        modifier = Modifier.navigationBarsPadding().statusBarsPadding(),
        bottomBar = {
            AnimatedVisibility(
                visible = currentRoute in routes,
                enter = fadeIn() + slideInHorizontally { it / 7 },
                exit = fadeOut()
            ) {
                // The bar gets the same controller as the NavHost, so its navigation changes
                // currentRoute and, through that, its own visibility.
                BottomNavBar(hideMiniAsset, navController)
            }
        },
        backgroundColor = backgroundColor,
        content = {
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(it)
            ) {
                // Exposes the controller through LocalMainPageNavController so screens inside the
                // graph can navigate without it being passed down.
                CompositionLocalProvider(LocalMainPageNavController provides navController) {
                    // Forward entry is never animated, and exit and pop transitions are skipped
                    // when a bottom bar route is involved, so only other pages slide. The graph
                    // builder is remembered per controller, so recomposition does not rebuild the
                    // graph.
                    NavHost(
                        navController = navController,
                        startDestination = navRoute,
                        enterTransition = { EnterTransition.None },
                        exitTransition = {
                            if (targetState.destination.route in routes) ExitTransition.None else slideOutOfContainer(
                                AnimatedContentTransitionScope.SlideDirection.Left, tween(300)
                            )
                        },
                        popEnterTransition = {
                            if (initialState.destination.route in routes) EnterTransition.None else slideIntoContainer(
                                AnimatedContentTransitionScope.SlideDirection.Right, tween(300)
                            )
                        },
                        popExitTransition = {
                            if (targetState.destination.route in routes) ExitTransition.None else slideOutOfContainer(
                                AnimatedContentTransitionScope.SlideDirection.Right, tween(300)
                            )
                        },
                        builder = remember(navController) { NavHostGraphBuilder(navController) }
                    )
                    // Dims the page content while the flag shared with the bottom bar is set
                    if (hideMiniAsset.value) {
                        // This is drawn after the NavHost in the same Box, so it covers the whole
                        // content area, but not the bottom bar in the Scaffold slot.
                        Spacer(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(color = Color.Black.copy(alpha = 0.3f), shape = RectangleShape)
                        )
                    }
                }
            }
        }
    )
}
