/*
 * Opens the trade bill detail page by decoding the entry's "detail" argument from JSON into a
 * BillFlow with Gson.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.data.BillFlow
import com.solsalio.allin.ui.page.assets.bill.detail.trade.AssetsTradeBillDetailPage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal class AppNavGraphLambda27 {

    companion object {
        val instance = AppNavGraphLambda27()
    }

    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2 :NavBackStackEntry,
    ) {
        // Without an argument bundle the run block is skipped, data is null, and nothing is
        // composed.
        val data = p2.arguments?.run {
            val detail = getString("detail", "")
            // The anonymous TypeToken subclass captures BillFlow as the target type for Gson.
            Gson().fromJson<Any>(
                detail,
                object : TypeToken<BillFlow>() {}.type
            ) as BillFlow
        }
        data?.let { it1 -> AssetsTradeBillDetailPage(it1) }
    }
}
