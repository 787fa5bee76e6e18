package com.solsalio.allin.ui.page.assets.withdraw.address

import com.solsalio.allin.ui.page.assets.withdraw.address.AssetsWithdrawAddressViewModel.UiAction
import com.solsalio.allin.ui.page.assets.withdraw.address.AssetsWithdrawAddressViewModel.ViewState

/**
 * Lambda to reduce the new ui action in the current ui state
 */
class AddressStateReducer(val action: UiAction, val kind: Int) :
    Function1<ViewState, ViewState> {
    /**
     * kind picks the branch and must match the action's type, or the cast throws
     * ClassCastException; any kind other than 0 to 3 is treated as ChangeRemark.
     */
    override operator fun invoke(oldViewState: ViewState): ViewState {
        when (kind) {
            0 -> {
                val data = action as UiAction.InitData
                // An address already in state wins, so repeated InitData never overwrites the
                // user's edits.
                return oldViewState.copy(address = oldViewState.address ?: data.address)
            }

            1 -> {
                val data = action as UiAction.ChangeCoin
                // A new coin invalidates the old address and network, so both are cleared along
                // with any address error. While address is null, this and the other branches leave it
                // null.
                return oldViewState.copy(
                    address = oldViewState.address?.copy(
                        coin = data.coin,
                        address = "",
                        network = ""
                    ), addressError = ""
                )
            }

            2 -> {
                val data = action as UiAction.ChangeAddress
                return oldViewState.copy(
                    address = oldViewState.address?.copy(address = data.address),
                    addressError = ""
                )
            }

            3 -> {
                val data = action as UiAction.ChangeNetwork
                return oldViewState.copy(
                    address = oldViewState.address?.copy(network = data.network, address = "")
                )
            }

            else -> {
                val data = action as UiAction.ChangeRemark
                return oldViewState.copy(
                    address = oldViewState.address?.copy(remark = data.remark)
                )
            }
        }
    }
}
