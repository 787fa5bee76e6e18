package com.solsalio.allin.ui.page.assets.withdraw.detail

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.solsalio.allin.data.AssetPayToken
import com.solsalio.allin.data.AssetWithdrawAddress
import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.ui.dialog.assets.showAssetsPayNetworkBottomSheetDialog
import com.solsalio.allin.ui.dialog.assets.showAssetsWithdrawAddressBottomSheetDialog
import com.solsalio.allin.ui.helper.getTokenBalance
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.formatDecimal
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

/**
 * 提币 - 地址与数量: the address, network and amount of an on-chain withdrawal of one token.
 */
class AssetsWithdrawDetailViewModel(private val repository: AssetRepository) :
    BaseViewModel<AssetsWithdrawDetailViewModel.ViewState, IViewEvent>() {

    /**
     * chainIndex points into token.chain; addressList is the address book of that chain;
     * errorMessage is empty while the address is not known to be wrong.
     */
    data class ViewState(
        val token: AssetPayToken?,
        val chainIndex: Int,
        val addressList: List<AssetWithdrawAddress>,
        val address: String,
        val amount: String,
        val errorMessage: String
    ) : IViewState

    sealed class UiAction {
        data class InitData(val token: AssetPayToken, val index: Int) : UiAction()
        data class AddressChanged(val address: String) : UiAction()
        data class PasteAddressClicked(
            val context: Context,
            val controller: NavHostController,
            val state: MutableState<ViewState>
        ) : UiAction()
        data class AddressFocusChanged(val isFocused: Boolean) : UiAction()
        data class NetworkClicked(
            val context: Context,
            val token: AssetPayToken,
            val state: MutableState<ViewState>
        ) : UiAction()
        data class ChangeNetworkIndex(val index: Int) : UiAction()
        data class AmountChanged(val amount: String) : UiAction()
        data class MaximumClicked(val token: AssetPayToken) : UiAction()
        /** Loads the address book of the selected chain and shows it. */
        data class AddressBookClicked(val context: Context, val controller: NavHostController) : UiAction()
        data class DeleteAddress(val id: Long) : UiAction()
    }

    override fun createInitialState(): ViewState = ViewState(null, 0, emptyList(), "", "", "")

    fun dispatch(action: UiAction) {
        when (action) {
            is UiAction.InitData -> reduceState { copy(token = action.token, chainIndex = action.index) }

            is UiAction.AddressChanged -> reduceState(WithdrawDetailStateReducer(action, 1))

            is UiAction.PasteAddressClicked -> {
                // Pastes the first clip as text; an empty clipboard leaves the address as it is.
                val text = action.context.getSystemService(ClipboardManager::class.java)
                    ?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(action.context)
                if (!text.isNullOrEmpty()) dispatch(UiAction.AddressChanged(text.toString()))
            }

            is UiAction.AddressFocusChanged -> {
                // The address is checked against the selected network once the field loses focus.
                val current = state.value
                val chain = current.token?.chain?.getOrNull(current.chainIndex)
                if (!action.isFocused && current.address.isNotEmpty() && chain != null) {
                    viewModelScope.launchSafely {
                        val isValid = repository.verifyWithdrawAddress(chain.network, current.address)
                        if (!isValid && state.value.address == current.address) {
                            reduceState { copy(errorMessage = localized("asset_withdraw_detail_edit_error_address")) }
                        }
                    }
                }
            }

            // Another network clears the address, the amount and the error, which belong to the
            // network they were entered for.
            is UiAction.NetworkClicked -> showAssetsPayNetworkBottomSheetDialog(
                action.context,
                false,
                action.token,
                action.state.value.chainIndex
            ) { index ->
                dispatch(UiAction.ChangeNetworkIndex(index))
            }

            is UiAction.ChangeNetworkIndex -> reduceState(WithdrawDetailStateReducer(action, 0))

            is UiAction.AmountChanged -> reduceState(WithdrawDetailStateReducer(action, 2))

            // Picking a saved address fills the field; the add and edit buttons open the address
            // page with a new address of the chain or the saved one.
            is UiAction.AddressBookClicked -> {
                val chain = state.value.token?.chain?.getOrNull(state.value.chainIndex) ?: return
                viewModelScope.launchSafely {
                    val list = repository.getWithdrawAddress(chain.network)
                    reduceState { copy(addressList = list) }
                    showAssetsWithdrawAddressBottomSheetDialog(
                        action.context,
                        list,
                        state.value.address,
                        AddressDeleteCallback(this@AssetsWithdrawDetailViewModel, action.context, action.controller, state.value.token!!.tokenName, chain.network),
                        AddressEditCallback(action.controller, list),
                        AddressPickCallback(this@AssetsWithdrawDetailViewModel)
                    )
                }
            }

            is UiAction.DeleteAddress -> viewModelScope.launchSafely {
                repository.deleteWithdrawAddress(action.id)
                reduceState { copy(addressList = addressList.filter { it.id != action.id }) }
            }

            // The whole funding balance, cut to the token's decimals.
            is UiAction.MaximumClicked -> reduceState {
                copy(amount = getTokenBalance(action.token.tokenName).formatDecimal(0, action.token.decimals, false))
            }
        }
    }
}
