/*
 * Fetches the guess balance from the shared repository when invoked.
 */
package com.solsalio.allin.ui.helper

/**
 * 预测余额加载器
 */
internal class GuessBalanceLoader {
    suspend operator fun invoke() = AssetsHelper.repository.getGuessBalance()
}
