/*
 * Decides what a click on a topic does: it either launches the vote sheet through
 * GuessVoteLauncher behind the login check or opens guess_detail with the topic. The choice
 * depends on canVote and the time left before cutoff, read from viewState when clicked rather than
 * when the handler is built.
 */
package com.solsalio.allin.ui.page.guess

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.utils.ext.navigateIfLoggedIn
import com.solsalio.allin.utils.ext.navTo

internal class GuessTopicClickHandler(
    private val topic: GuessTopic,
    private val controller: NavHostController,
    private val viewState: State<GuessViewModel.ViewState>,
    private val selectedState: MutableState<Boolean>,
    private val context: Context,
    private val dialogState: MutableState<Boolean>,
    private val viewModel: GuessViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Voting is still open: show the vote dialog once the user is logged in.
        if (topic.canVote && maxOf(0L, topic.cutoffTime * 1_000 - viewState.value.curTime) > 0) {
            controller.navigateIfLoggedIn(
                true,
                GuessVoteLauncher(selectedState, topic, context, dialogState, viewState, viewModel, kind),
            )
        } else {
            controller.navTo("guess_detail", topic)
        }
    }
}
