/*
 * Sends LoadData to the view model once, when this composable first enters composition, and the
 * Unit key stops recompositions from sending it again.
 */
package com.solsalio.allin.ui.page.guess

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun loadDataEffect(
    viewModel: GuessViewModel,
) {
    LaunchedEffect(Unit) {
        viewModel.onAction(GuessViewModel.UiAction.LoadData)
    }
}
