package com.solsalio.allin.ui.page

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

/**
 * Usable wherever a NavGraphBuilder lambda is expected. Each route string must match exactly what
 * callers pass to navigate.
 */
class NavHostGraphBuilder(private val navController: NavHostController) :
    (NavGraphBuilder) -> Unit {

    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("home") {
            homePageContent()
        }
        builder.composable("market") {
            marketPageContent()
        }
        builder.composable("trades") {
            tradesPageContent(navController)
        }
        builder.composable("spot") {
            spotPageContent()
        }
        builder.composable("futures") {
            futuresPageContent()
        }
        builder.composable("flash") {
            flashPageContent()
        }
        builder.composable("mini_futures") {
            miniFuturesPageContent()
        }
        builder.composable("nexus") {
            nexusPageContent()
        }
        builder.composable("guess") {
            guessPageContent()
        }
        builder.composable("assets") {
            assetsPageContent()
        }
        // The {accountType} segment is a required path argument, so "assets_account" alone does
        // not match this route.
        builder.composable("assets_account/{accountType}") {
            assetsAccountPageContent()
        }
    }
}
