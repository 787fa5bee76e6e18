/*
 * Suspend block taking a CoroutineScope that sends an InitData action carrying the topic to the
 * view model. The scope argument itself is unused.
 */
package com.solsalio.allin.ui.page.guess.detail

import com.solsalio.allin.data.GuessTopic
import kotlinx.coroutines.CoroutineScope

internal class InitDataEffect(
    private val viewModel: GuessDetailViewModel,
    private val topic: GuessTopic
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.dispatchAction(GuessDetailViewModel.UiAction.InitData(topic))
    }
}
