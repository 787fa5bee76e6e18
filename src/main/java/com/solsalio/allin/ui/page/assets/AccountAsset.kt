package com.solsalio.allin.ui.page.assets

/**
 * One row of account data; balance is held as text, not as a number.
 */
data class AccountAsset(
    val res: Int,
    val account: String,
    val balance: String,
    val navArgument: String
)
