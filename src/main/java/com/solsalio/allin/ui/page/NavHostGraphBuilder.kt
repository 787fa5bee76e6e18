/*
 * Registers the app's navigation destinations on a NavGraphBuilder, mapping each route string to a
 * page content function. Every page receives its back-stack entry except "trades", which receives
 * the NavHostController held by this class. Because the class is a (NavGraphBuilder) -> Unit, an
 * instance can be passed wherever a graph builder lambda is expected.
 */
package com.solsalio.allin.ui.page

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

class NavHostGraphBuilder(private val navController: NavHostController) :
    (NavGraphBuilder) -> Unit {

    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("home") {
            homePageContent(it)
        }
        builder.composable("market") {
            marketPageContent(it)
        }
        builder.composable("trades") {
            tradesPageContent(navController)
        }
        builder.composable("spot") {
            spotPageContent(it)
        }
        builder.composable("futures") {
            futuresPageContent(it)
        }
        builder.composable("flash") {
            flashPageContent(it)
        }
        builder.composable("mini_futures") {
            miniFuturesPageContent(it)
        }
        builder.composable("nexus") {
            nexusPageContent(it)
        }
        builder.composable("guess") {
            guessPageContent(it)
        }
        builder.composable("assets") {
            assetsPageContent(it)
        }
        // {accountType} is a path argument, so navigating here needs a value in that segment of
        // the route.
        builder.composable("assets_account/{accountType}") {
            assetsAccountPageContent(it)
        }
    }
}
