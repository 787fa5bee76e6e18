/*
 * Fetches the total asset value from the shared repository when invoked.
 */
package com.solsalio.allin.ui.helper

/**
 * 资产加载器
 */
internal class AssetsLoader {
    suspend operator fun invoke() = AssetsHelper.repository.getTotalAsset()
}
