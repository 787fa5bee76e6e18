/*
 * Runs as the login-gated step that shows the vote bottom sheet for one topic. It clears
 * selectedState and then passes showGuessVoteBottomSheetDialog the topic's options, its minimum
 * amount, and whether its id appears in the view state's translated list. Submission is wired to a
 * TopicVoteSubmitter, and dismissal restores selectedState.
 */
package com.solsalio.allin.ui.page.guess

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.ui.dialog.guess.showGuessVoteBottomSheetDialog

internal class GuessVoteLauncher(
    private val selectedState: MutableState<Boolean>,
    private val topic: GuessTopic,
    private val context: Context,
    private val voteState: MutableState<Boolean>,
    private val viewState: State<GuessViewModel.ViewState>,
    private val viewModel: GuessViewModel,
    private val kind: Int,
) : (NavHostController) -> Unit {
    override fun invoke(controller: NavHostController) {
        // This is cleared before the options null check, so a topic without options still ends
        // with selectedState false and no sheet shown.
        selectedState.value = false
        val options = topic.options ?: return

        val minAmount = topic.minAmount
        // This is read once at launch and passed as a plain Boolean.
        val translated = viewState.value.translateTopicIdList.any { it == topic.id }

        // Kind 0 preselects the first option; other kinds preselect the last option and submit
        // with kind 1. Dismissing the sheet sets the selected state again.
        if (kind == 0) {
            showGuessVoteBottomSheetDialog(
                context = context,
                defaultPosition = 0,
                minAmount = minAmount,
                translate = translated,
                options = options,
                closeState = voteState,
                onDismissRequest = { selectedState.value = true },
                onSubmit = TopicVoteSubmitter(viewModel, topic, 0),
            )
        } else {
            // For an empty but non-null options list, lastIndex is -1, and that becomes the
            // default position.
            showGuessVoteBottomSheetDialog(
                context = context,
                defaultPosition = options.lastIndex,
                minAmount = minAmount,
                translate = translated,
                options = options,
                closeState = voteState,
                onDismissRequest = { selectedState.value = true },
                onSubmit = TopicVoteSubmitter(viewModel, topic, 1),
            )
        }
    }
}
