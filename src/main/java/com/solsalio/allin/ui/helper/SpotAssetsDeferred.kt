/*
 * Loads the spot asset list from the repository, so the instance can stand wherever a suspend
 * (CoroutineScope) function is expected.
 */
package com.solsalio.allin.ui.helper

import com.solsalio.allin.data.SpotAsset
import kotlinx.coroutines.CoroutineScope

internal class SpotAssetsDeferred : suspend (CoroutineScope) -> List<SpotAsset> {

    override suspend fun invoke(scope: CoroutineScope): List<SpotAsset> =
        AssetsHelper.repository.getSpotAssets()
}
