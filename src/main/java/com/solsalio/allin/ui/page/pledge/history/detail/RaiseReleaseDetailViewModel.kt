/*
 * Holds the two config ids of one release history and pages that history's records from the
 * repository. onAction copies the ids from InitData into state. The paging lambda reads
 * state.value each time it loads a page, so any page requested before InitData is reduced goes out
 * with null ids.
 */
package com.solsalio.allin.ui.page.pledge.history.detail

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.repository.PledgeRepository
import com.solsalio.allin.ui.widgets.IndexPagingSource
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.launch

class RaiseReleaseDetailViewModel(private val repository: PledgeRepository) :
    BaseViewModel<RaiseReleaseDetailViewModel.ViewState, IViewEvent>() {

    sealed class UiAction {
        data class InitData(val pledgeConfigId: Long, val pledgePeriodConfigId: Long) : UiAction()
    }

    data class ViewState(val pledgeConfigId: Long?, val pledgePeriodConfigId: Long?) : IViewState

    override fun createInitialState(): ViewState = ViewState(pledgeConfigId = null, pledgePeriodConfigId = null)

    // Pages start at 1, with 10 records per page
    val releasePagingDataFlow = IndexPagingSource.createPagingFlow(viewModelScope) {
        // The ids come from the current state when the load runs, not when the flow is built. This
        // lets a flow created with the ViewModel still pick up ids that onAction sets later.
        repository.getReleaseRecord(state.value.pledgeConfigId, state.value.pledgePeriodConfigId,
            1,it.key ?: 1, 10)
    }

    fun onAction(data: UiAction.InitData) {
        viewModelScope.launch {
            reduceState {
                copy(pledgeConfigId = data.pledgeConfigId, pledgePeriodConfigId = data.pledgePeriodConfigId)
            }
        }
    }
}
