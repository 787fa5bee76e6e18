/*
 * Fetches the futures asset list from the repository and shapes the call as a suspending function
 * of a coroutine scope.
 */
package com.solsalio.allin.ui.helper

import com.solsalio.allin.data.FuturesAsset
import kotlinx.coroutines.CoroutineScope

internal class FuturesAssetsDeferred : suspend (CoroutineScope) -> List<FuturesAsset> {

    override suspend fun invoke(scope: CoroutineScope): List<FuturesAsset> =
        AssetsHelper.repository.getFuturesAssets()
}
