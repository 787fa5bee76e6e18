/*
 * Loads the deposit address of one token on a chosen network and keeps a flag for showing extra
 * detail. onAction handles each UiAction. InitData and ChangeNetworkIndex fetch addresses by token
 * name and by the chain name at the given index. They then pass the list to ChainAddressSelector,
 * which writes the matching address and index into ViewState. ChangeNetworkIndex results go
 * through a request counter, so only the newest selection lands.
 */
package com.solsalio.allin.ui.page.assets.deposit.detail

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.AssetDepositAddress
import com.solsalio.allin.data.AssetPayToken
import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

class AssetsDepositDetailViewModel(private val repository: AssetRepository) :
    BaseViewModel<AssetsDepositDetailViewModel.ViewState, IViewEvent>() {

    /**
     * Starts with no address, network index 0 and details collapsed.
     */
    override fun createInitialState(): ViewState = ViewState(null, 0, false)

    /**
     * Only ChangeNetworkIndex reads or bumps this counter, so InitData results never pass this
     * check.
     */
    private var networkRequestId = 0

    sealed class UiAction {
        data class InitData(val assetPayToken: AssetPayToken, val curNetworkIndex: Int) :
            UiAction()

        data class ChangeNetworkIndex(val assetPayToken: AssetPayToken, val index: Int) :
            UiAction()

        data object ToggleShowMoreDetail : UiAction()
    }

    data class ViewState(
        val depositAddress: AssetDepositAddress?,
        val curNetworkIndex: Int,
        val isShowMoreDetail: Boolean
    ) : IViewState

    fun onAction(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                is UiAction.InitData -> {
                    // The index must lie within assetPayToken.chain, or the lookup throws before
                    // any fetch.
                    val chains =
                        repository.getDepositAddress(
                            action.assetPayToken.tokenName,
                            action.assetPayToken.chain[action.curNetworkIndex].chainName
                        )
                    reduceState(ChainAddressSelector(chains, action, 0))
                }

                is UiAction.ChangeNetworkIndex -> {
                    // Taking the id before the suspending fetch lets a later selection override
                    // this one. For example, picking index 1 and then 2 gives ids 1 and 2, so when
                    // index 1's result returns the counter is 2 and that result is dropped.
                    val requestId = ++networkRequestId
                    val chains =
                        repository.getDepositAddress(
                            action.assetPayToken.tokenName,
                            action.assetPayToken.chain[action.index].chainName
                        )
                    if (requestId == networkRequestId) {
                        reduceState(ChainAddressSelector(chains, action, 1))
                    }
                }

                is UiAction.ToggleShowMoreDetail -> {
                    reduceState { copy(isShowMoreDetail = !isShowMoreDetail) }
                }
            }
        }
    }
}
