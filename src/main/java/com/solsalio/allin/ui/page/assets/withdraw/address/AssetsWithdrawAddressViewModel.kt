/*
 * Holds one withdraw address while it is edited, and saves it through the repository. The page
 * first sends InitData. Each field change then goes through onAction, which hands the action and a
 * field code to AddressStateReducer, and the public on… methods are thin entry points into that
 * same path. Choosing a network opens a sheet of the coin's chains from the shared withdraw config
 * and hands the picked index to AddressNetworkSelection. Saving and the focus-loss address check
 * both run in viewModelScope and return at once while no address is loaded.
 */
package com.solsalio.allin.ui.page.assets.withdraw.address

import androidx.compose.ui.focus.FocusState
import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.AssetWithdrawAddress
import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.ui.dialog.assets.showAssetsPayNetworkBottomSheetDialog
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.utils.ext.currentContext
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.localized
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

/**
 * 提币地址: adds a withdraw address to the address book, or modifies one (id 0 is a new address).
 */
class AssetsWithdrawAddressViewModel(private val repository: AssetRepository) :
    BaseViewModel<AssetsWithdrawAddressViewModel.ViewState, AssetsWithdrawAddressViewModel.ViewEvent>() {

    /**
     * address is null until InitData; addressError is empty while the address is not known to be
     * wrong.
     */
    data class ViewState(
        val address: AssetWithdrawAddress?,
        val addressError: String,
        val isLoading: Boolean
    ) : IViewState

    /**
     * SelectNetwork carries both states from the page, so the sheet is built from the values the
     * page last saw rather than from state.value.
     */
    sealed class UiAction {
        data class InitData(val address: AssetWithdrawAddress) : UiAction()
        data class ChangeCoin(val coin: String) : UiAction()
        data class ChangeAddress(val address: String) : UiAction()
        data class ChangeNetwork(val network: String) : UiAction()
        data class ChangeRemark(val remark: String) : UiAction()
        data class SelectNetwork(val assetsState: AssetsHelper.ViewState, val state: ViewState) : UiAction()
        data object DoSave : UiAction()
    }

    sealed class ViewEvent : IViewEvent {
        /** The address was saved. */
        data object Result : ViewEvent()
    }

    /**
     * Starts with no address, no error and not loading; until InitData arrives, DoSave and the
     * focus check do nothing.
     */
    override fun createInitialState(): ViewState = ViewState(null, "", false)

    fun onAction(action: UiAction) {
        when (action) {
            is UiAction.InitData -> reduceState(AddressStateReducer(action, 0))
            is UiAction.ChangeCoin -> reduceState(AddressStateReducer(action, 1))
            is UiAction.ChangeAddress -> reduceState(AddressStateReducer(action, 2))
            is UiAction.ChangeNetwork -> reduceState(AddressStateReducer(action, 3))
            is UiAction.ChangeRemark -> reduceState(AddressStateReducer(action, 4))

            // The networks offered are the withdraw chains of the address's coin.
            is UiAction.SelectNetwork -> {
                // No sheet opens when the withdraw config is not loaded or has no token named like
                // the address's coin.
                val token = action.assetsState.withdrawConfig?.token
                    ?.find { it.tokenName == action.state.address?.coin } ?: return
                // The preselected row is the chain matching the current network. With no match,
                // indexOfFirst gives -1, which coerceAtLeast turns into 0, the first chain.
                showAssetsPayNetworkBottomSheetDialog(
                    currentContext(),
                    false,
                    token,
                    token.chain.indexOfFirst { it.network == action.state.address?.network }.coerceAtLeast(0)
                ) { index ->
                    AddressNetworkSelection(this@AssetsWithdrawAddressViewModel, token).invoke(index)
                }
            }

            is UiAction.DoSave -> {
                val address = state.value.address ?: return
                // isLoading follows the Boolean that launchSafely passes to onResult. Result is
                // sent only after updateWithdrawAddress returns without throwing, since the two
                // run in order inside one coroutine.
                viewModelScope.launchSafely(onResult = { reduceState { copy(isLoading = it) } }) {
                    // Sent in the order of the service's fields: id, network, address, coin, remark.
                    repository.updateWithdrawAddress(
                        address.id,
                        address.network,
                        address.address,
                        address.coin,
                        address.remark
                    )
                    sendEvent(ViewEvent.Result)
                }
            }
        }
    }

    fun onCoinSelected(coin: String) = onAction(UiAction.ChangeCoin(coin))

    /** A scanned code is taken as the address. */
    fun onAddressReader(address: String) = onAction(UiAction.ChangeAddress(address))

    fun onAddressChanged(address: String) = onAction(UiAction.ChangeAddress(address))

    fun onRemarkChanged(remark: String) = onAction(UiAction.ChangeRemark(remark))

    /** The address is checked against its network once the field loses focus. */
    fun onAddressFocusChanged(focusState: FocusState) {
        val address = state.value.address ?: return
        // No check runs while the field has focus, or while the address or the network is still
        // empty.
        if (focusState.isFocused || address.address.isEmpty() || address.network.isEmpty()) return
        viewModelScope.launchSafely {
            val isValid = repository.verifyWithdrawAddress(address.network, address.address)
            // The error is set only if the address is unchanged since the check began, so a late
            // reply about older text cannot flag newer input.
            if (!isValid && state.value.address?.address == address.address) {
                reduceState { copy(addressError = localized("asset_withdraw_address_edit_error_address")) }
            }
        }
    }
}
