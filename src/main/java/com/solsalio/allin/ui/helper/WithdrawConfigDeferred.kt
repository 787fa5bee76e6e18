/*
 * Exposes the repository's withdraw config lookup as a suspending function of a coroutine scope,
 * and the result may be null.
 */
package com.solsalio.allin.ui.helper

import com.solsalio.allin.data.AssetPayConfig
import kotlinx.coroutines.CoroutineScope

internal class WithdrawConfigDeferred : suspend (CoroutineScope) -> AssetPayConfig? {

    override suspend fun invoke(scope: CoroutineScope): AssetPayConfig? =
        AssetsHelper.repository.getWithdrawConfig()
}
