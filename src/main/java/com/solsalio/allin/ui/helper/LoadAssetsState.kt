/*
 * Fetches all asset page data from the repository in parallel and publishes it to the shared
 * AssetsHelper.state in two writes. Eight requests run as async children of the caller's scope.
 * When all of them finish, one copy stores their results. Only after that is the guess balance
 * fetched and stored.
 */
package com.solsalio.allin.ui.helper

import androidx.compose.runtime.toMutableStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 加载资产页面数据
 */
internal suspend fun CoroutineScope.loadAssetsState() {

    // Each async starts at once, so the eight repository calls overlap instead of running one
    // after another.
    val assetsDeferred = async { AssetsHelper.repository.getTotalAsset() }
    val fundingAssetsDeferred = async { AssetsHelper.repository.getAssetList(100, 1, 1) }
    val spotAssetsDeferred = async { AssetsHelper.repository.getSpotAssets() }
    val futuresAssetsDeferred = async { AssetsHelper.repository.getFuturesAssets() }
    val transferConfigDeferred = async { AssetsHelper.repository.getTransferConfig() }
    val depositConfigDeferred = async { AssetsHelper.repository.getDepositConfig() }
    val withdrawConfigDeferred = async { AssetsHelper.repository.getWithdrawConfig() }
    val assetFlowConfigDeferred = async { AssetsHelper.repository.getAssetFlowConfig() }

    // If any request fails, await rethrows the failure before the state is touched, so no partial
    // update is written.
    val assets = assetsDeferred.await()
    val fundingAssets = fundingAssetsDeferred.await()
    val spotAssets = spotAssetsDeferred.await()
    val futuresAssets = futuresAssetsDeferred.await()
    val transferConfig = transferConfigDeferred.await()
    val depositConfig = depositConfigDeferred.await()
    val withdrawConfig = withdrawConfigDeferred.await()
    val assetFlowConfig = assetFlowConfigDeferred.await()

    // Lists are wrapped as snapshot state lists so Compose can observe later changes to their
    // elements.
    AssetsHelper.state.value = AssetsHelper.state.value.copy(
        assets = assets,
        fundingAssets = fundingAssets.toMutableStateList(),
        spotAssets = spotAssets.toMutableStateList(),
        futuresAssets = futuresAssets.toMutableStateList(),
        transferConfig = transferConfig,
        depositConfig = depositConfig,
        withdrawConfig = withdrawConfig,
        assetFlowConfig = assetFlowConfig,
    )

    // 资产数据更新后再加载预估余额
    val guessBalance = async { AssetsHelper.repository.getGuessBalance() }.await()
    // Reads the current state again so the fields from the first copy are kept.
    AssetsHelper.state.value = AssetsHelper.state.value.copy(guessBalance = guessBalance)
}
