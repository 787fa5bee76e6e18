/*
 * Wraps the repository's asset flow config fetch as a suspending function of a coroutine scope
 * that returns its list.
 */
package com.solsalio.allin.ui.helper

import com.solsalio.allin.data.AssetFlowConfig
import kotlinx.coroutines.CoroutineScope

internal class AssetFlowConfigDeferred : suspend (CoroutineScope) -> List<AssetFlowConfig> {

    override suspend fun invoke(scope: CoroutineScope): List<AssetFlowConfig> =
        AssetsHelper.repository.getAssetFlowConfig()
}
