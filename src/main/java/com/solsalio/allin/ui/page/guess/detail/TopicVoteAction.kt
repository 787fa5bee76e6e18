/*
 * Turns the vote sheet's submit callback (option id, amount, success callback) into a TopicVote
 * action on the detail view model, adding the captured topic's id.
 */
package com.solsalio.allin.ui.page.guess.detail

import com.solsalio.allin.data.GuessTopic

class TopicVoteAction(
    private val viewModel: GuessDetailViewModel,
    private val topic: GuessTopic
) : (Long, Double, () -> Unit) -> Unit {
    override fun invoke(optionId: Long, amount: Double, paySuccess: () -> Unit) {
        viewModel.dispatchAction(
            GuessDetailViewModel.UiAction.TopicVote(
                topicId = topic.id,
                optionId = optionId,
                amount = amount,
                paySuccess,
            )
        )
    }
}
