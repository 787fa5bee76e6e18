/*
 * Shows a full-screen splash with the launcher icon fading in, starts the view model's initial
 * data load, and moves to the main route once the model emits its Result event. Two LaunchedEffect
 * blocks keyed on Unit run once while the page stays composed. The first sets the fade target and
 * fires InitData. The second collects eventFlow and navigates. A lifecycle observer sets the
 * status bar to transparent while the page is resumed and, on stop, picks the icon style from the
 * theme held in ConfigHelper.
 */
package com.solsalio.allin.ui.page.splash

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.ConfigHelper
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import org.koin.androidx.compose.koinViewModel

@Composable
fun SplashPage(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    navController: NavHostController = LocalNavController.current,
    model: SplashViewModel = koinViewModel()
) {
    val systemUiController = rememberSystemUiController()
    val state by ConfigHelper.state.collectAsStateWithLifecycle()
    // Starts at 0 so the icon is first drawn invisible; when the effect below sets it to 1,
    // animateFloatAsState fades alpha from 0 to 1 over 2000 ms.
    var targetAlpha by remember { mutableStateOf(0f) }

    val iconAlpha by animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = tween(durationMillis = 2000)
    )

    LaunchedEffect(Unit) {
        targetAlpha = 1f
        // 1. invoke InitData UiAction
        model.onAction(SplashViewModel.UiAction.InitData)
    }

    LaunchedEffect(Unit) {
        // Collection lasts as long as this effect stays in composition and is cancelled when the
        // page leaves it.
        model.eventFlow.collect { event ->
            when (event) {
                is SplashViewModel.ViewEvent.Result -> {
                    // The route is read before navigating so that popUpTo with inclusive = true
                    // also removes the splash, and Back from main does not return here. If there
                    // is no current destination, it navigates without popping.
                    val currentBackStack = navController.currentDestination?.route
                    navController.navigate("main") {
                        currentBackStack?.let { route ->
                            popUpTo(route) {
                                inclusive = true
                            }
                        }
                    }
                }
            }
        }
    }

    DisposableEffect(lifecycleOwner){
        val observer = object : DefaultLifecycleObserver{
            override fun onResume(owner: LifecycleOwner) {
                // Requests light icons (darkIcons = false) whenever the page resumes.
                systemUiController.setStatusBarColor(Color.Transparent, false)
            }
            override fun onStop(owner: LifecycleOwner) {
                // The delegated state is read when onStop runs, not when the observer is built, so
                // darkIcons follows the current theme: true for a light theme, false for a dark
                // one.
                systemUiController.setStatusBarColor(Color.Transparent, state.isDarkTheme.not())
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose, or when lifecycleOwner changes, keeps callbacks from
        // reaching a page that has left composition.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(android.graphics.Color.parseColor("#0F1211")), RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_launcher_foreground),
            contentDescription = null,
            modifier = Modifier
                .size(100.dp)
                .alpha(iconAlpha),
            tint = Color.Unspecified
        )
    }
}
