package com.solsalio.allin.ui.page.assets.deposit

import androidx.navigation.NavHostController
import com.solsalio.allin.data.AssetPayToken
import com.solsalio.allin.utils.ext.navTo

/** [type] 0 opens the deposit detail page, any other value the withdraw detail page. */
class NavigateAssetDetail(
    private val navController: NavHostController,
    private val token: AssetPayToken,
    private val type: Int
) : (Int) -> Unit {
    /**
     * The tapped index is passed on unchanged with token; type only chooses which of the two
     * detail routes opens.
     */
    override fun invoke(index: Int) {
        when (type) {
            0 -> navController.navTo("assets_deposit_detail", index, token)
            else -> navController.navTo("assets_withdraw_detail", index, token)
        }
    }
}
