/*
 * Holds the two paged flows behind the pledge history tabs and carries no other view state or
 * events.
 */
package com.solsalio.allin.ui.page.pledge.history

import androidx.lifecycle.viewModelScope

import com.solsalio.allin.repository.PledgeRepository
import com.solsalio.allin.ui.widgets.IndexPagingSource
import com.valnotec.base.BaseViewModel
import com.valnotec.base.EmptyViewState
import com.valnotec.base.IViewEvent

class PledgeHistoryViewModel(
    val repository: PledgeRepository
) : BaseViewModel<EmptyViewState, IViewEvent>() {
    override fun createInitialState() = EmptyViewState()

    /**
     * The paging key is a page number: a null key on the first load becomes page 1, and each
     * request asks for 10 records. The flow is tied to viewModelScope.
     */
    val raisePagingData = IndexPagingSource.createPagingFlow(viewModelScope) {
        repository.getRaiseRecord(it.key ?: 1, 10)
    }

    /**
     * Same paging scheme for subscribe records: page 1 first, 10 per request.
     */
    val subscribePagingData = IndexPagingSource.createPagingFlow(viewModelScope) {
        repository.getSubscribeRecord(it.key ?: 1, 10)
    }
}
