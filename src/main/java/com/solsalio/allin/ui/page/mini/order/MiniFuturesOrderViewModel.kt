/*
 * Holds the paged flow of futures position history for the order list. Each page load calls the
 * repository with a null first argument, the page key (1 when the key is absent) and a page size
 * of 10. The screen keeps no other state.
 */
package com.solsalio.allin.ui.page.mini.order

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.repository.MiniFuturesRepository
import com.solsalio.allin.ui.widgets.IndexPagingSource
import com.valnotec.base.BaseViewModel
import com.valnotec.base.EmptyViewState
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

class MiniFuturesOrderViewModel(
    val repository: MiniFuturesRepository,
) : BaseViewModel<IViewState, IViewEvent>() {
                 val positionPagingDataFlow = IndexPagingSource.createPagingFlow(
        viewModelScope
    ) {
        // Pages start at 1; 10 items per page
        repository.getPositionHistory(null, it.key ?: 1, 10)
    }

    override fun createInitialState(): IViewState {
                 return EmptyViewState()
    }
}
