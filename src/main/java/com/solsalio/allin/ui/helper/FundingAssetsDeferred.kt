/*
 * Loads the funding asset list from the repository and passes the same three fixed arguments on
 * every call.
 */
package com.solsalio.allin.ui.helper

import com.solsalio.allin.data.AssetInfo
import kotlinx.coroutines.CoroutineScope

internal class FundingAssetsDeferred : suspend (CoroutineScope) -> List<AssetInfo> {

    override suspend fun invoke(scope: CoroutineScope): List<AssetInfo> =
        AssetsHelper.repository.getAssetList(100, 1, 1)
}
