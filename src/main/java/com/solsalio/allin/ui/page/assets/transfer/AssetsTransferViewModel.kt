/*
 * Holds the transfer form state (direction, coin, amount, rotation angle and loading flag) and
 * updates it from UI actions. Each action runs inside launchSafely on viewModelScope. Direction
 * changes are checked against the transferConfig in AssetsHelper so that the selected coin stays
 * valid for the new direction. Submit splits the direction into source and target accounts, asks
 * AssetsHelper to make the transfer, and then clears the amount.
 */
package com.solsalio.allin.ui.page.assets.transfer

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.toast
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

class AssetsTransferViewModel : BaseViewModel<AssetsTransferViewModel.ViewState, IViewEvent>() {

    /**
     * The form starts with no direction chosen and USDT as the coin.
     */
    override fun createInitialState(): ViewState = ViewState(
        transferType = "",
        coinName = "USDT",
        amount = "",
        rotationAngle = 0f,
        isLoading = false
    )

    fun onAction(action: UiAction) {
        launchSafely(
            scope = viewModelScope,
        ) {
            when (action) {
                is UiAction.ChangeTransferType -> {
                    // An empty type reverses the direction of the current transfer
                    var transferType = action.transferType.ifEmpty {
                        // An unknown or empty current type, including the initial empty one, falls
                        // back to FUNDING_FUTURES.
                        when (state.value.transferType) {
                            "FUNDING_FUTURES" -> "FUTURES_FUNDING"
                            "FUTURES_FUNDING" -> "FUNDING_FUTURES"
                            "FUNDING_SPOT" -> "SPOT_FUNDING"
                            "SPOT_FUNDING" -> "FUNDING_SPOT"
                            "FUNDING_GUESS" -> "GUESS_FUNDING"
                            "GUESS_FUNDING" -> "FUNDING_GUESS"
                            "FUNDING_OPTIONS" -> "OPTIONS_FUNDING"
                            "OPTIONS_FUNDING" -> "FUNDING_OPTIONS"
                            "FUNDING_MINIFUTURES" -> "MINIFUTURES_FUNDING"
                            "MINIFUTURES_FUNDING" -> "FUNDING_MINIFUTURES"
                            "SPOT_FUTURES" -> "FUTURES_SPOT"
                            "FUTURES_SPOT" -> "SPOT_FUTURES"
                            else -> "FUNDING_FUTURES"
                        }
                    }
                    // Looks for the selected coin among the tokens configured for the new
                    // direction. The result is null when the direction has no config or does not
                    // list that coin.
                    val token = AssetsHelper.state.value.transferConfig[transferType]
                        ?.token
                        ?.firstOrNull {
                            it.name == state.value.coinName
                        }
                    if (token == null) {
                        // When the coin is missing, the name of the first configured token becomes
                        // the coin. For example, a direction whose token list starts with X
                        // switches coinName to X.
                        val name = AssetsHelper.state.value.transferConfig[transferType]?.token?.firstOrNull()?.name
                        if (name != null) {
                            reduceState {
                                copy(coinName = name)
                            }
                        } else if (AssetsHelper.state.value.transferConfig[transferType]?.token?.isEmpty() == false) {
                            // If the token list is non-empty but yields no first name, the
                            // previous direction is kept.
                            transferType = state.value.transferType
                        } else {
                            // With no tokens for this direction, a suspension toast is shown, but
                            // the new direction is still stored below.
                            toast(localized("asset_transfer_text_suspend_transfer"))
                        }
                    }

                    reduceState {
                        copy(transferType = transferType)
                    }
                }

                is UiAction.ChangeCoinName -> reduceState(TransferStateReducer(action, 0))

                is UiAction.ChangeAmount -> reduceState(TransferStateReducer(action, 1))

                is UiAction.Submit -> {
                    // The Boolean passed to onResult is written to isLoading, so the loading flag
                    // follows this inner launch.
                    launchSafely(onResult = { reduceState { copy(isLoading = it) } }) {
                        val vs = state.value

                        // ----------- AssetTransfer -------------
                        val from = vs.transferType.substringBefore('_')
                        // The direction is split at underscores, with from taken before the first
                        // one and to after the last. FUNDING_MINIFUTURES gives from FUNDING and to
                        // MINIFUTURES.
                        val to = vs.transferType.substringAfterLast('_')
                        AssetsHelper.onAction(
                            AssetsHelper.UiAction.AssetTransfer(
                                tokenName = vs.coinName,
                                amount = vs.amount,
                                from = from,
                                to = to
                            )
                        )

                        // This runs only if AssetsHelper.onAction returns without throwing, so a
                        // transfer that throws leaves the amount in place.
                        reduceState {
                            copy(amount = "", rotationAngle = 0f)
                        }
                    }
                }
            }
        }
    }

    data class ViewState(
        val transferType: String,
        val coinName: String,
        val amount: String,
        val rotationAngle: Float,
        val isLoading: Boolean
    ) : IViewState

    sealed class UiAction {
        data class ChangeTransferType(val transferType: String) : UiAction()
        data class ChangeCoinName(val coinName: String) : UiAction()
        data class ChangeAmount(val value: String) : UiAction()
        data object Submit : UiAction()
    }
}
