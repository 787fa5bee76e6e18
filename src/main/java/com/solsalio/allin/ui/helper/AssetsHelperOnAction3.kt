/*
 * Loads four asset views at once as child coroutines of the receiver scope, waits for all of them,
 * then writes them to AssetsHelper.state in one copy. The lists are turned into Compose state
 * lists first. The balance is fetched only after that and stored in a second update.
 */
package com.solsalio.allin.ui.helper

import androidx.compose.runtime.toMutableStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.assetsHelperOnAction3() {
    val assetsViewDeferred = async { loadAssets() }
    val fundingAssetsViewDeferred = async { loadFundingAssets() }
    val spotAssetsViewDeferred = async { loadSpotAssets() }
    val futuresAssetsViewDeferred = async { loadFuturesAssets() }
    val assetsViewData = assetsViewDeferred.await()
    val fundingAssetsView = fundingAssetsViewDeferred.await()
    val spotAssetsView = spotAssetsViewDeferred.await()
    val futuresAssetsView = futuresAssetsViewDeferred.await()
    AssetsHelper.state.value = AssetsHelper.state.value.copy(
        assetsView = assetsViewData,
        fundingAssetsView = fundingAssetsView.toMutableStateList(),
        spotAssetsView = spotAssetsView.toMutableStateList(),
        futuresAssetsView = futuresAssetsView.toMutableStateList()
    )
    // async followed right away by await runs sequentially, so the balance is always fetched after
    // the views are already published.
    val balance = async { guessBalance() }.await()
    AssetsHelper.state.value = AssetsHelper.state.value.copy(
        balance = balance,
    )
}
