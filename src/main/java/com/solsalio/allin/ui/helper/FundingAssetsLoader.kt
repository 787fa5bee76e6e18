/*
 * Fetches the funding asset list from the shared repository when invoked.
 */
package com.solsalio.allin.ui.helper

/**
 * 资金资产加载器
 */
internal class FundingAssetsLoader {
    suspend operator fun invoke() = AssetsHelper.repository.getAssetList(100, 1, 1)
}
