/*
 * Fetches the transfer configs, a map keyed by string, from the repository for
 * assetsHelperOnAction9.
 */
package com.solsalio.allin.ui.helper

import com.solsalio.allin.data.TransferConfigData

suspend fun assetsHelperOnAction9TransferConfigDeferred1(): Map<String, TransferConfigData> = AssetsHelper.repository.getTransferConfig()
