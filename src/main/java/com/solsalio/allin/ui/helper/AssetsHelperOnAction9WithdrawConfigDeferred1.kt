/*
 * Fetches the withdraw config, which may be null, from the repository for assetsHelperOnAction9.
 */
package com.solsalio.allin.ui.helper

import com.solsalio.allin.data.AssetPayConfig

suspend fun assetsHelperOnAction9WithdrawConfigDeferred1(): AssetPayConfig? = AssetsHelper.repository.getWithdrawConfig()
