/*
 * Fetches the transfer config from the repository as a map from String keys to TransferConfigData,
 * using a suspending scope function.
 */
package com.solsalio.allin.ui.helper

import com.solsalio.allin.data.TransferConfigData
import kotlinx.coroutines.CoroutineScope

internal class TransferConfigDeferred : suspend (CoroutineScope) -> Map<String, TransferConfigData> {

    override suspend fun invoke(scope: CoroutineScope): Map<String, TransferConfigData> =
        AssetsHelper.repository.getTransferConfig()
}
