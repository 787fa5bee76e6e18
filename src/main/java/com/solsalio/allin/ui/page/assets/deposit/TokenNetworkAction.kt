/*
 * Acts as a plain () -> Unit click handler that looks up the token named tokenName in the shared
 * MutableState at the moment it is invoked. If the list is null or has no match, nothing happens;
 * otherwise it opens the network bottom sheet with a NavigateAssetDetail bound to that token.
 */
package com.solsalio.allin.ui.page.assets.deposit

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.solsalio.allin.data.AssetPayToken
import com.solsalio.allin.ui.dialog.assets.showAssetsPayNetworkBottomSheetDialog

// Opens the network picker for the selected token; mode 0 is the deposit variant, any other mode the non-deposit one.
class TokenNetworkAction(
    private val tokensState: MutableState<List<AssetPayToken>?>,
    private val tokenName: String,
    private val context: Context,
    private val navController: NavHostController,
    private val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                // Mode 0 passes true and builds the navigation target with type 0; the -1 argument
                // is the same in both branches.
                tokensState.value?.find { tokenName == it.tokenName }?.let { token ->
                    showAssetsPayNetworkBottomSheetDialog(
                        context,
                        true,
                        token,
                        -1,
                        NavigateAssetDetail(navController = navController, token = token, type = 0),
                    )
                }
            }

            else -> {
                // Every other mode, for example 1 or -5, passes false and type 1.
                tokensState.value?.find { tokenName == it.tokenName }?.let { token ->
                    showAssetsPayNetworkBottomSheetDialog(
                        context,
                        false,
                        token,
                        -1,
                        NavigateAssetDetail(navController = navController, token = token, type = 1),
                    )
                }
            }
        }
    }
}
