/*
 * Data class bundling account, res, balance and navArgument values, with generated equality and
 * copy.
 */
package com.solsalio.allin.ui.page.assets

data class AccountAsset(
    val account: String,
    val res: Int,
    val balance: String,
    val navArgument: String
)
