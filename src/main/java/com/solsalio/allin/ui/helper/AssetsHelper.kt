/*
 * A process-wide store for asset screens: callers pass a UiAction to onAction, which fetches from
 * the repository and replaces the single ViewState held in state through setState copies. One-off
 * outcomes go out on the events shared flow instead of the state. The funding list is filled
 * separately by a paging flow that writes into the same state's list in place. Load actions run
 * only while the login preference is set; the hide toggle also persists its flag, and a transfer
 * reloads asset state before reporting success.
 */
package com.solsalio.allin.ui.helper

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.AssetFlowConfig
import com.solsalio.allin.data.AssetInfo
import com.solsalio.allin.data.AssetPayConfig
import com.solsalio.allin.data.Assets
import com.solsalio.allin.data.FlashAsset
import com.solsalio.allin.data.FuturesAsset
import com.solsalio.allin.data.SpotAsset
import com.solsalio.allin.data.TransferConfigData
import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.ui.widgets.IndexPagingSource
import com.solsalio.allin.utils.ext.isLoggedIn
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

object AssetsHelper {

    /**
     * One repository instance is shared by the paging flow and every load action.
     */
    internal val repository = AssetRepository()

    /**
     * The list fields are SnapshotStateLists, so Compose can observe element changes even when the
     * ViewState itself is not replaced. isHideAssetInfo takes its default from preferences each
     * time a ViewState is built without it.
     */
    data class ViewState(
        val assets: Assets? = null,
        val fundingAssets: SnapshotStateList<AssetInfo> = mutableStateListOf(),
        val spotAssets: SnapshotStateList<SpotAsset> = mutableStateListOf(),
        val futuresAssets: SnapshotStateList<FuturesAsset> = mutableStateListOf(),
        val miniFuturesAssets: SnapshotStateList<FuturesAsset> = mutableStateListOf(),
        val flashAsset: FlashAsset? = null,
        val guessBalance: Double = 0.0,
        val transferConfig: Map<String, TransferConfigData> = emptyMap(),
        val depositConfig: AssetPayConfig? = null,
        val withdrawConfig: AssetPayConfig? = null,
        val assetFlowConfig: List<AssetFlowConfig> = emptyList(),
        val isHideAssetInfo: Boolean = AppConfig.Pref.isAssetHidden
    )

    sealed class UiAction {
        data object LoadAssetData : UiAction()
        data object LoadAsset : UiAction()
        data object LoadSpotAsset : UiAction()
        data object LoadFuturesAsset : UiAction()
        data object LoadMiniFuturesAsset : UiAction()
        data object LoadFlashAsset : UiAction()
        data object LoadGuessAsset : UiAction()
        data object LoadAssetConfig : UiAction()
        data object ToggleHideAssetInfo : UiAction()
        data class AssetTransfer(val tokenName: String, val amount: String, val from: String, val to: String) : UiAction()
    }

    sealed class ViewEvent {
        data object AssetTransferResult : ViewEvent()
    }

    val state = MutableStateFlow(ViewState())
    /**
     * Applies block to the current value and stores the result.
     */
    fun setState(block: ViewState.() -> ViewState) {
        state.value = state.value.block()
    }
    val events = MutableSharedFlow<ViewEvent>()
    /**
     * Each call launches on a new IO scope, so the caller never waits on the emit. A
     * MutableSharedFlow built with no replay drops events emitted while nobody collects.
     */
    private fun setEvent(event: ViewEvent) {
        CoroutineScope(Dispatchers.IO).launchSafely { events.emit(event) }
    }

    // Each loaded page is appended to the funding asset list held in the state
    val fundingAssets = IndexPagingSource.createPagingFlow(CoroutineScope(Dispatchers.IO)) { params ->
        if (isLoggedIn().not()) return@createPagingFlow emptyList()
        // Page size is 20 and a null key means page 1. Loading page 1 clears the list and adds,
        // say, 20 items; page 2 then appends, giving 40.
        repository.getAssetList(20, params.key ?: 1, 1).also {
            val current = state.value
            if ((params.key ?: 1) == 1) current.fundingAssets.clear()
            current.fundingAssets.addAll(it)
            // The same list instance is kept, so holders of the old reference see the new items
            // through snapshot state.
            state.value = current.copy(fundingAssets = current.fundingAssets)
        }
    }

    /**
     * Each branch suspends until its repository call returns, and exceptions from those calls
     * reach the caller.
     */
    suspend fun onAction(action: UiAction) {
        when (action) {
            is UiAction.LoadAssetData -> if (AppConfig.Pref.isLogin) coroutineScope {
                loadAssetsState()
            }
            is UiAction.LoadAsset -> if (AppConfig.Pref.isLogin) coroutineScope {
                loadAssetsState()
            }
            is UiAction.LoadSpotAsset -> if (AppConfig.Pref.isLogin) {
                val list = repository.getSpotAssets()
                // The list is replaced wholesale, unlike the funding list, which grows as pages
                // arrive and is cleared when page 1 loads again.
                setState { copy(spotAssets = list.toMutableStateList()) }
            }
            is UiAction.LoadFuturesAsset -> if (AppConfig.Pref.isLogin) {
                val list = repository.getFuturesAssets()
                setState { copy(futuresAssets = list.toMutableStateList()) }
            }
            is UiAction.LoadMiniFuturesAsset -> if (AppConfig.Pref.isLogin) {
                val list = repository.getMiniFuturesAssets()
                setState { copy(miniFuturesAssets = list.toMutableStateList()) }
            }
            is UiAction.LoadFlashAsset -> if (AppConfig.Pref.isLogin) {
                val asset = repository.getFlashAsset()
                setState { copy(flashAsset = asset) }
            }
            is UiAction.LoadGuessAsset -> if (AppConfig.Pref.isLogin) {
                val balance = repository.getGuessBalance()
                setState { copy(guessBalance = balance) }
            }
            is UiAction.LoadAssetConfig -> if (AppConfig.Pref.isLogin) coroutineScope {
                // Runs inside coroutineScope, so children it starts complete before this branch
                // ends.
                assetsHelperOnAction9()
            }
            is UiAction.ToggleHideAssetInfo -> {
                setState { copy(isHideAssetInfo = !isHideAssetInfo) }
                // Persists the flag read back from state after the toggle, keeping preferences and
                // state equal.
                AppConfig.Pref.isAssetHidden = state.value.isHideAssetInfo
            }
            is UiAction.AssetTransfer -> {
                // If the transfer throws, the reload, toast and event below are all skipped.
                repository.assetTransfer(action.tokenName, action.amount, action.from, action.to)
                // The reload goes through the LoadAsset branch, so it does nothing when the login
                // flag is off, yet the toast and event still follow.
                onAction(UiAction.LoadAsset)
                "Transfer successful".toast()
                setEvent(ViewEvent.AssetTransferResult)
            }
        }
    }

}
