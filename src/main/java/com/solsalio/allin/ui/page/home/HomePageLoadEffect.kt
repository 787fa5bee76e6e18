/*
 * Calls viewModel.refresh() through launchSafely in the view model scope whenever guessTopic is
 * null, treating null as not yet loaded.
 */
package com.solsalio.allin.ui.page.home

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.solsalio.allin.utils.ext.launchSafely

fun HomePageLoadEffect(
    viewModel: HomeViewModel,
    state: MutableState<HomeViewModel.ViewState>,
) {
    if (state.value.guessTopic == null) viewModel.viewModelScope.launchSafely(block = {
        viewModel.refresh()
    })

}
