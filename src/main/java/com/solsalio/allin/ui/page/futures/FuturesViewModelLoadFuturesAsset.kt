/*
 * Asks the shared AssetsHelper to load futures asset data.
 */
package com.solsalio.allin.ui.page.futures

import com.solsalio.allin.ui.helper.AssetsHelper

internal suspend fun FuturesViewModel.loadFuturesAsset() {
    AssetsHelper.onAction(AssetsHelper.UiAction.LoadFuturesAsset)
}
