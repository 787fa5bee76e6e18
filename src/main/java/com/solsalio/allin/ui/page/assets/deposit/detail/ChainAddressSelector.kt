/*
 * Builds a state reducer that stores the fetched address whose chainName matches the chain at the
 * action's index, together with that index; the view model passes type 0 with InitData and 1 with
 * ChangeNetworkIndex.
 */
package com.solsalio.allin.ui.page.assets.deposit.detail

import com.solsalio.allin.data.AssetDepositAddress

/**
 * Picks the deposit address of the selected chain. [type] 0 reads the selection from
 * [AssetsDepositDetailViewModel.UiAction.InitData], any other value from
 * [AssetsDepositDetailViewModel.UiAction.ChangeNetworkIndex].
 */
class ChainAddressSelector(
    private val chains: List<AssetDepositAddress>,
    private val action: AssetsDepositDetailViewModel.UiAction,
    private val type: Int
) : (AssetsDepositDetailViewModel.ViewState) -> AssetsDepositDetailViewModel.ViewState {

    override fun invoke(state: AssetsDepositDetailViewModel.ViewState): AssetsDepositDetailViewModel.ViewState {
        return when (type) {
            0 -> {
                // The cast throws if type 0 comes with an action other than InitData, and the cast
                // below throws likewise for any other type without ChangeNetworkIndex.
                val initData = action as AssetsDepositDetailViewModel.UiAction.InitData
                // Matching by chain name rather than list position means the fetched list need not
                // follow chain order; with no match, depositAddress becomes null.
                state.copy(
                    depositAddress = chains.firstOrNull { it.chainName == initData.assetPayToken.chain[initData.curNetworkIndex].chainName },
                    curNetworkIndex = initData.curNetworkIndex
                )
            }

            else -> {
                val change = action as AssetsDepositDetailViewModel.UiAction.ChangeNetworkIndex
                state.copy(
                    depositAddress = chains.firstOrNull { it.chainName == change.assetPayToken.chain[change.index].chainName },
                    curNetworkIndex = change.index
                )
            }
        }
    }
}
