/*
 * Wraps the asset load in a launch on the caller's scope and hands failures to an
 * AssetsScreenContent built from the view model.
 */
package com.solsalio.allin.ui.page.assets

import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.utils.ext.launchSafely
import kotlinx.coroutines.CoroutineScope

class LoadAssetsAction(private val viewModel: AssetsViewModel) {
    fun start(coroutineScope: CoroutineScope) {
        launchSafely(
            coroutineScope = coroutineScope,
            errorHandler = AssetsScreenContent(viewModel)
        ) {
            AssetsHelper.onAction(
                AssetsHelper.UiAction.LoadAssetData
            )
        }
    }
}
