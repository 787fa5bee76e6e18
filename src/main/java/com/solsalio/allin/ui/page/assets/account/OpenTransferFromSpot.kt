/*
 * Click handler that opens the assets_transfer route for a spot asset, always with the fixed
 * SPOT_FUNDING direction and its coin name.
 */
package com.solsalio.allin.ui.page.assets.account

import androidx.navigation.NavHostController
import com.solsalio.allin.data.SpotAsset
import com.solsalio.allin.utils.ext.navTo

class OpenTransferFromSpot(
    private val navController: NavHostController,
    private val spotAsset: SpotAsset,
) : () -> Unit {
    override fun invoke() {
        navController.navTo("assets_transfer", "SPOT_FUNDING", spotAsset.coinName)
    }
}
