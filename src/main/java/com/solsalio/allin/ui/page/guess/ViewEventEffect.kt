/*
 * Collects the view model's events for as long as this composable stays in composition. Each event
 * navigates to the guess_detail route with the event's topic, and a vote result also shows a
 * translated success toast.
 */
package com.solsalio.allin.ui.page.guess

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.toast
import com.solsalio.allin.utils.ext.translate

@Composable
internal fun viewEventEffect(
    viewModel: GuessViewModel,
    navController: NavHostController,
) {
    LaunchedEffect(Unit) {
        // The collect call suspends for the life of the effect, and the Unit key keeps a single
        // collector across recompositions.
        viewModel.eventFlow.collect { event ->
            when (event) {
                is GuessViewModel.ViewEvent.GotoDetail -> {
                    navController.navTo("guess_detail", event.topic)
                }
                is GuessViewModel.ViewEvent.VoteResult -> {
                    navController.navTo("guess_detail", event.topic)
                    toast(translate("guess_toast_vote_successful"))
                }
            }
        }
    }
}
