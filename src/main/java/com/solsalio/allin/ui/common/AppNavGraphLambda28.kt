/*
 * Opens the Pnl bill detail page from two arguments: "detail", a JSON BillFlow decoded with Gson,
 * and "note", a plain string.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.data.BillFlow
import com.solsalio.allin.ui.page.assets.bill.detail.pnl.AssetsPnlBillDetailPage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal class AppNavGraphLambda28 {

    companion object {
        val instance = AppNavGraphLambda28()
    }

    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2 :NavBackStackEntry,
    ) {
        val data = p2.arguments?.run {
            val detail = getString("detail", "")
            // The flow is decoded before the note is read, and both go into one Pair so the page
            // receives them as its first and second arguments.
            val flow = Gson().fromJson<Any>(detail, object : TypeToken<BillFlow>() {}.type) as BillFlow
            val note = getString("note", "")
            Pair(flow,note)
        }
        data?.let { it1 -> AssetsPnlBillDetailPage(it1.first, it1.second) }
    }
}
