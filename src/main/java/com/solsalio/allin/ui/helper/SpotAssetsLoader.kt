package com.solsalio.allin.ui.helper

/**
 * 加载现货资产
 */
internal class SpotAssetsLoader {
    /**
     * Same spot asset request that loadAssetsState makes in parallel.
     */
    suspend operator fun invoke() = AssetsHelper.repository.getSpotAssets()
}
