/*
 * Fetches the total asset summary from the repository as a suspending function of a scope, and the
 * result may be null.
 */
package com.solsalio.allin.ui.helper

import com.solsalio.allin.data.Assets
import kotlinx.coroutines.CoroutineScope

internal class AssetsDeferred : suspend (CoroutineScope) -> Assets? {

    override suspend fun invoke(scope: CoroutineScope): Assets? =
        AssetsHelper.repository.getTotalAsset()
}
