/*
 * Fetches the asset flow config list from the repository for assetsHelperOnAction9.
 */
package com.solsalio.allin.ui.helper

import com.solsalio.allin.data.AssetFlowConfig

suspend fun assetsHelperOnAction9AssetFlowConfigDeferred1(): List<AssetFlowConfig> = AssetsHelper.repository.getAssetFlowConfig()
