/*
 * Mirrors the loading flag into selectedState. The effect restarts whenever isLoading changes, so
 * selectedState stays true exactly while the view state reports loading.
 */
package com.solsalio.allin.ui.page.guess

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

@Composable
internal fun selectedStateEffect(
    selectedState: MutableState<Boolean>,
    viewState: State<GuessViewModel.ViewState>,
) {
    LaunchedEffect(viewState.value.isLoading) {
        selectedState.value = viewState.value.isLoading
    }
}
