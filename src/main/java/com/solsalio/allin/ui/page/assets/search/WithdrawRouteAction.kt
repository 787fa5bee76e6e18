package com.solsalio.allin.ui.page.assets.search

import androidx.navigation.NavHostController
import com.solsalio.allin.utils.ext.navigateTo

/**
 * The last entry of types (the internal transfer) opens "assets_internal_withdraw" and every other
 * entry opens "assets_withdraw". Items are compared by Pair equality, so any item equal to the last
 * one also opens "assets_internal_withdraw".
 */
fun WithdrawRouteAction(
    mode: Int,
    navController: NavHostController,
    argument: String,
    types: List<Pair<String, String>>,
): (Pair<String, String>) -> Unit = when (mode) {
    0 -> { item ->
        navController.navigateTo(
            if (item == types.last()) "assets_internal_withdraw"
            else "assets_withdraw",
            argument
        )
    }

    else -> { item ->
        navController.navigateTo(
            if (item == types.last()) "assets_internal_withdraw"
            else "assets_withdraw",
            argument
        )
    }
}
