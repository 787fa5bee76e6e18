/*
 * Click handler that navigates to the assets_withdraw route, passing the account asset's token
 * name as the route argument.
 */
package com.solsalio.allin.ui.page.assets.account

import androidx.navigation.NavHostController
import com.solsalio.allin.data.AssetInfo
import com.solsalio.allin.utils.ext.navTo

class OpenWithdrawFromAccount(
    private val navController: NavHostController,
    private val assetInfo: AssetInfo,
) : () -> Unit {
    override fun invoke() {
        navController.navTo("assets_withdraw", assetInfo.tokenName)
    }
}
