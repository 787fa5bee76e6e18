/*
 * Fetches futures assets from the shared repository when the loader is invoked.
 */
package com.solsalio.allin.ui.helper

/**
 * 合约资产加载器
 */
internal class FuturesAssetsLoader {
    suspend operator fun invoke() = AssetsHelper.repository.getFuturesAssets()
}
