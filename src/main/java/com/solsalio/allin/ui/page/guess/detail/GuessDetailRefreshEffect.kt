/*
 * Asks the paging items to reload, but only once the view state holds a topic; while topic is null
 * the call does nothing.
 */
package com.solsalio.allin.ui.page.guess.detail

import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems

class GuessDetailRefreshEffect(
    private val pagingItems: LazyPagingItems<*>,
    private val viewState: MutableState<GuessDetailViewModel.ViewState>
) {
    fun refreshIfTopicLoaded() {
        if (viewState.value.topic != null) {
            pagingItems.refresh()
        }
    }
}
