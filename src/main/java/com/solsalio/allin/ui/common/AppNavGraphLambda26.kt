/*
 * Opens the deposit bill detail page for the record whose Long "id" is stored in the navigation
 * entry's arguments.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.assets.bill.detail.deposit.AssetsDepositBillDetailPage

internal class AppNavGraphLambda26 {

    companion object {
        val instance = AppNavGraphLambda26()
    }

    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2 :NavBackStackEntry,
    ) {
        val id = p2.arguments?.run {
            // A missing key reads as 0L, and the page is skipped only when the entry has no
            // argument bundle.
            getLong("id")
        }
        id?.let { it1 -> AssetsDepositBillDetailPage(it1) }
    }
}
