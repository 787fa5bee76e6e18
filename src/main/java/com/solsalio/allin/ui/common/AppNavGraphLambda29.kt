/*
 * Opens the transfer bill detail page by decoding the entry's "detail" argument, a JSON string,
 * into a TransferRecord with Gson.
 */
package com.solsalio.allin.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.solsalio.allin.data.TransferRecord
import com.solsalio.allin.ui.page.assets.bill.detail.transfer.AssetsTransferBillDetailPage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal class AppNavGraphLambda29 {

    companion object {
        val instance = AppNavGraphLambda29()
    }

    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2 :NavBackStackEntry,
    ) {
        // The whole decode runs inside arguments?.run, so an entry with no bundle yields null data
        // and composes nothing.
        val data = p2.arguments?.run {
            val detail = getString("detail", "")
            // The TypeToken names TransferRecord as the target type, and the result is cast to it.
            Gson().fromJson<Any>(
                detail,
                object : TypeToken<TransferRecord>() {}.type
            ) as TransferRecord
        }
        data?.let { it1 -> AssetsTransferBillDetailPage(it1) }
    }
}
