/*
 * Click handler that navigates to the assets_deposit route, passing the spot asset's coin name as
 * the route argument.
 */
package com.solsalio.allin.ui.page.assets.account

import androidx.navigation.NavHostController
import com.solsalio.allin.data.SpotAsset
import com.solsalio.allin.utils.ext.navTo

class OpenDepositFromSpot(
    private val navController: NavHostController,
    private val spotAsset: SpotAsset,
) : () -> Unit {
    override fun invoke() {
        navController.navTo("assets_deposit", spotAsset.coinName)
    }
}
