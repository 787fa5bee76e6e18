/*
 * Gets the guess balance from the repository as a Double through a suspending scope function.
 */
package com.solsalio.allin.ui.helper

import kotlinx.coroutines.CoroutineScope

internal class GuessBalanceDeferred : suspend (CoroutineScope) -> Double {

    override suspend fun invoke(scope: CoroutineScope): Double =
        AssetsHelper.repository.getGuessBalance()
}
