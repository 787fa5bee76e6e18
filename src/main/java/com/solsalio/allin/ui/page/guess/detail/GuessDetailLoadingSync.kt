/*
 * Mirrors the view state's isLoading into a separate nullable Boolean state whenever syncLoading
 * is called.
 */
package com.solsalio.allin.ui.page.guess.detail

import androidx.compose.runtime.MutableState

class GuessDetailLoadingSync(
    private val flagState: MutableState<Boolean?>,
    private val viewState: MutableState<GuessDetailViewModel.ViewState>
) {
    fun syncLoading() {
        flagState.value = viewState.value.isLoading
    }
}
