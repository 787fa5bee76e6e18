/*
 * Fetches transfer, deposit, withdraw and asset flow configs at once through the four repository
 * helpers. It awaits each one, then stores all four in AssetsHelper.state with a single copy.
 */
package com.solsalio.allin.ui.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.assetsHelperOnAction9() {
    val transferConfigDeferred = async { assetsHelperOnAction9TransferConfigDeferred1() }
    val depositConfigDeferred = async { assetsHelperOnAction9DepositConfigDeferred1() }
    val withdrawConfigDeferred = async { assetsHelperOnAction9WithdrawConfigDeferred1() }
    val assetFlowConfigDeferred = async { assetsHelperOnAction9AssetFlowConfigDeferred1() }
    val transferConfig = transferConfigDeferred.await()
    val depositConfig = depositConfigDeferred.await()
    val withdrawConfig = withdrawConfigDeferred.await()
    val assetFlowConfig = assetFlowConfigDeferred.await()
    // If any fetch throws, its await rethrows before this point, so state keeps its previous
    // configs.
    AssetsHelper.state.value = AssetsHelper.state.value.copy(
        transferConfig = transferConfig,
        depositConfig = depositConfig,
        withdrawConfig = withdrawConfig,
        assetFlowConfig = assetFlowConfig
    )
}
