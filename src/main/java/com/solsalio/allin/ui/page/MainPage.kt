/*
 * Defines one composable content lambda per screen, each typed to match the content parameter that
 * navigation-compose destinations take: an AnimatedContentScope receiver plus the current
 * NavBackStackEntry. Every lambda except the account one ignores the entry and just renders its
 * page with no arguments. The account lambda reads the "accountType" string from the entry's
 * arguments and passes an empty string when that key is absent.
 */
package com.solsalio.allin.ui.page

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.assets.AssetsPage
import com.solsalio.allin.ui.page.assets.account.AssetsAccountPage
import com.solsalio.allin.ui.page.flash.FlashPage
import com.solsalio.allin.ui.page.futures.FuturesPage
import com.solsalio.allin.ui.page.guess.GuessPage
import com.solsalio.allin.ui.page.home.HomePage
import com.solsalio.allin.ui.page.market.MarketPage
import com.solsalio.allin.ui.page.mini.MiniFuturesPage
import com.solsalio.allin.ui.page.nexus.NexusPage
import com.solsalio.allin.ui.page.spot.spotPage

/**
 * The implicit entry parameter is unused, so this page can't receive route arguments without
 * changing its page call.
 */
val homePageContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    HomePage()
}

val marketPageContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    MarketPage()
}

val spotPageContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    spotPage()
}

val futuresPageContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    FuturesPage()
}

val flashPageContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    FlashPage()
}

val miniFuturesPageContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    MiniFuturesPage()
}

val nexusPageContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    NexusPage()
}

val guessPageContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    GuessPage()
}

/**
 * Unlike the account lambda below, this page needs no account type.
 */
val assetsPageContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    AssetsPage()
}

// Shows nothing when the entry has no arguments
val assetsAccountPageContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    it.arguments?.let { bundle ->
        AssetsAccountPage(bundle.getString("accountType", ""))
    }
}
