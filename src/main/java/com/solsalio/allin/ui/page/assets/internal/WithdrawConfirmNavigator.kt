/*
 * Builds an AssetWithdrawData from a screen's current state and navigates to the
 * assets_withdraw_confirm route when invoked as a no-argument callback. The two public
 * constructors differ only in parameter order: passing navController first selects on-chain mode
 * 1, and passing token first selects internal mode 0. The state holder is untyped, so the mode
 * must match the view model whose state it holds, or the cast in invoke fails.
 */
package com.solsalio.allin.ui.page.assets.internal

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.solsalio.allin.data.AssetPayToken
import com.solsalio.allin.data.AssetWithdrawData
import com.solsalio.allin.ui.page.assets.withdraw.detail.AssetsWithdrawDetailViewModel
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.toDoubleOrZero

// mode 0: internal transfer, otherwise: on-chain withdrawal
class WithdrawConfirmNavigator private constructor(
    private val mode: Int,
    private val navController: NavHostController,
    private val token: AssetPayToken?,
    private val stateHolder: State<*>
) : () -> Unit {

    constructor(
        navController: NavHostController,
        token: AssetPayToken?,
        stateHolder: State<*>
    ) : this(1, navController, token, stateHolder)

    constructor(
        token: AssetPayToken?,
        navController: NavHostController,
        stateHolder: State<*>
    ) : this(0, navController, token, stateHolder)

    override fun invoke() {
        when (mode) {
            0 -> {
                val vs = stateHolder.value as AssetsInternalWithdrawViewModel.ViewState
                // With a null token, internal mode does nothing, whereas on-chain mode asserts the
                // token is non-null and throws.
                token?.let {

                    // The fee is the token's internal payOutFee, or 0 when absent, and the actual
                    // amount is clamped at 0: amount 5 with fee 8 gives 0, and amount 10 with fee
                    // 1.5 gives 8.5. Country ISO and phone code are sent only for accountType 2.
                    navController.navTo(
                        "assets_withdraw_confirm",
                        AssetWithdrawData(
                            amount = vs.amount.toDoubleOrZero(),
                            actualAmount = (vs.amount.toDoubleOrZero() - (token.internalWithdraw?.payOutFee
                                ?: 0.0)).coerceAtLeast(
                                0.0
                            ),
                            assetPayToken = token,
                            isInternalWithdraw = true,
                            toUserAccount = vs.account,
                            toUserAccountType = vs.accountType,
                            toUserCountry = if (vs.accountType == 2) vs.country?.iso else null,
                            toUserPhoneCode = if (vs.accountType == 2) vs.country?.code else null,
                        )
                    )
                }
            }

            else -> {
                val vs = stateHolder.value as AssetsWithdrawDetailViewModel.ViewState
                // The fee comes from the chain entry at chainIndex, so chainIndex must be a valid
                // index into token.chain or this throws.
                navController.navTo(
                    "assets_withdraw_confirm",
                    AssetWithdrawData(
                        address = vs.address,
                        amount = vs.amount.toDoubleOrZero(),
                        actualAmount = (vs.amount.toDoubleOrZero() - token!!.chain[vs.chainIndex].payOutFee).coerceAtLeast(
                            0.0
                        ),
                        assetPayToken = token,
                        curNetworkIndex = vs.chainIndex,
                        isInternalWithdraw = false
                    )
                )
            }
        }
    }
}
