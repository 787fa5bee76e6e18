/*
 * Opens the bill page, passing the entry's Int "billType" argument to the page as its index.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.assets.bill.AssetsBillPage

internal class AppNavGraphLambda30 {

    companion object {
        val instance = AppNavGraphLambda30()
    }

    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2 :NavBackStackEntry,
    ) {
        val index = p2.arguments?.run {
            // A missing key reads as 0, and the page is skipped only when the entry has no
            // argument bundle.
            getInt("billType")
        }
        index?.let { it1 -> AssetsBillPage(it1) }
    }
}
