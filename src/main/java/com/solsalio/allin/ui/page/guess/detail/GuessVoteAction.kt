/*
 * Opens the vote bottom sheet for a guess topic when this object is invoked as a navigation
 * callback. It preselects either the first or the last option, based on the index given at
 * construction. The sheet's submit callback is a TopicVoteAction, which sends the vote to the same
 * view model.
 */
package com.solsalio.allin.ui.page.guess.detail

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.ui.dialog.guess.showGuessVoteBottomSheetDialog

class GuessVoteAction(
    private val context: Context,
    private val topic: GuessTopic,
    private val selection: MutableState<Boolean>,
    private val viewState: MutableState<GuessDetailViewModel.ViewState>,
    private val viewModel: GuessDetailViewModel,
    private val index: Int
) : (NavHostController) -> Unit {

    override fun invoke(controller: NavHostController) {
        // Index 0 preselects the first option, any other index the last one
        when (index) {
            0 -> showVoteDialog(selectIndex = 0)
            else -> showVoteDialog(selectIndex = topic.options.orEmpty().lastIndex)
        }
    }

    /**
     * isTranslate is read from viewState once, as the sheet opens, so a later change to viewState
     * does not reach a sheet that is already open.
     */
    private fun showVoteDialog(selectIndex: Int) {
        // The empty lambda is the sheet's dismiss callback; selection is its vote button's loading flag.
        showGuessVoteBottomSheetDialog(
            context,
            defaultPosition = selectIndex,
            minAmount = topic.minAmount,
            translate = viewState.value.isTranslate,
            options = topic.options.orEmpty(),
            closeState = selection,
            onDismissRequest = {},
            onSubmit = TopicVoteAction(
                viewModel = viewModel,
                topic = topic
            ),
        )
    }

}
