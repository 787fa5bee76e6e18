/*
 * Turns the vote sheet's submit callback into a TopicVote action on the view model, carrying the
 * topic id, chosen option, coin amount and success callback.
 */
package com.solsalio.allin.ui.page.guess

import com.solsalio.allin.data.GuessTopic

internal class TopicVoteSubmitter(
    private val viewModel: GuessViewModel,
    private val topic: GuessTopic,
    private val kind: Int,
) : (Long, Double, () -> Unit) -> Unit {
    /**
     * onSuccess is handed through as invoke, so the view model decides whether and when it runs.
     */
    override fun invoke(optionId: Long, coinAmount: Double, onSuccess: () -> Unit) {
        viewModel.onAction(
            GuessViewModel.UiAction.TopicVote(
                topicId = topic.id,
                optionId = optionId,
                amount = coinAmount,
                invoke = onSuccess,
            ),
        )
    }
}
