package com.solsalio.allin.ui.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController

/**
 * The "trades" tab shows nothing of its own: once shown it opens the saved trade page (spot or
 * futures) in its place, as [MainPageRouteContent] does.
 */
@Composable
fun tradesPageContent(navController: NavHostController) {
    LaunchedEffect(Unit) {
        MainPageRouteContent(navController)()
    }
}
