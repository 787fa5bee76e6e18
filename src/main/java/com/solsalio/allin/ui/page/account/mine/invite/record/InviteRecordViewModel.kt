/*
 * Holds the invite record screen's data: a paged flow of records fetched from UserRepository, plus
 * a ViewState for the BaseViewModel it extends.
 */
package com.solsalio.allin.ui.page.account.mine.invite.record

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.InviteRecord
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.widgets.IndexPagingSource
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

/**
 * The paging flow is built at construction with viewModelScope, the scope that lasts as long as
 * this view model, and a null page key requests page 1.
 */
class InviteRecordViewModel(
    val userRepository: UserRepository,
) : BaseViewModel<InviteRecordViewModel.ViewState, IViewEvent>() {

    // Invite records loaded page by page, 10 per page, starting at page 1
    val inviteRecords = IndexPagingSource.createPagingFlow(viewModelScope) { params ->
        userRepository.getInviteRecord(params.key ?: 1, 10)
    }

    override fun createInitialState(): ViewState = ViewState()

    /**
     * The defaults form the initial state: an empty list and not loading.
     */
    data class ViewState(
        val inviteRecordList: List<InviteRecord> = emptyList(),
        val isLoading: Boolean = false,
    ) : IViewState
}
