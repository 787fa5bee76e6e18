/*
 * Opens the withdraw bill detail page using the entry's "id" and "isReturnMain" arguments, both
 * read from its argument bundle and handed over together as a pair.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.ui.page.assets.bill.detail.withdraw.AssetsWithdrawBillDetailPage

internal class AppNavGraphLambda25 {

    companion object {
        val instance = AppNavGraphLambda25()
    }

    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2 :NavBackStackEntry,
    ) {
        val args = p2.arguments?.run {
            // Bundle returns 0L for a missing "id" and false for a missing "isReturnMain", so only
            // an absent bundle stops the page.
            val id = getLong("id")
            val isReturnMain = getBoolean("isReturnMain")
            Pair(id, isReturnMain)
        }
        args?.let { it1 -> AssetsWithdrawBillDetailPage(it1.first, it1.second) }
    }
}
