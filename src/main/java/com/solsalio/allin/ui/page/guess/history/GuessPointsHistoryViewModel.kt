/*
 * Gives the history page a paging flow of the user's guess transactions, loaded ten per page from
 * GuessRepository. The view state is always empty, so the page gets all its data from
 * transactionPages.
 */
package com.solsalio.allin.ui.page.guess.history

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.solsalio.allin.data.GuessTransactions
import com.solsalio.allin.repository.GuessRepository
import com.solsalio.allin.ui.widgets.IndexPagingSource
import com.valnotec.base.BaseViewModel
import com.valnotec.base.EmptyViewState
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.flow.Flow

class GuessPointsHistoryViewModel(
    private val repository: GuessRepository
) : BaseViewModel<IViewState, IViewEvent>() {

    override fun createInitialState(): IViewState {
        return EmptyViewState()
    }

    /**
     * The flow is built once, when the view model is created, and is tied to viewModelScope. A
     * null key, as on the first load, asks the repository for page 1.
     */
    val transactionPages: Flow<PagingData<GuessTransactions>> = IndexPagingSource.createPagingFlow(viewModelScope) {
        repository.getUserTransactions(page = it.key ?: 1, size = 10)
    }

}
