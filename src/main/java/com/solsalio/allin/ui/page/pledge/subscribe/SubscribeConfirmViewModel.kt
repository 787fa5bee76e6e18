package com.solsalio.allin.ui.page.pledge.subscribe

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.solsalio.allin.data.PeriodConfig
import com.solsalio.allin.data.PledgeConfig
import com.solsalio.allin.repository.PledgeRepository
import com.solsalio.allin.ui.helper.PledgeHelper
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

/**
 * Subscribe confirm page: the chosen pledge level and period (indexes into PledgeHelper's config
 * list) and the join request.
 */
class SubscribeConfirmViewModel(private val repository: PledgeRepository) :
    BaseViewModel<SubscribeConfirmViewModel.ViewState, SubscribeConfirmViewModel.ViewEvent>() {

    data class ViewState(
        val selectedLevel: Int = 0,
        val selectedPeriod: Int = 0,
        val inviteUID: Long? = null,
        val isSubmitEnabled: Boolean = true,
        val isLoading: Boolean = false,
    ) : IViewState

    sealed class UiAction {
        data class ChangeLevel(val level: Int) : UiAction()
        data class ChangePeriod(val period: Int) : UiAction()
        data class ChangeInviteUID(val uid: Long?) : UiAction()
    }

    sealed class ViewEvent : IViewEvent {
        data object Result : ViewEvent()
    }

    override fun createInitialState() = ViewState()

    fun dispatch(action: UiAction) {
        when (action) {
            // A new level starts again from its first period.
            is UiAction.ChangeLevel -> reduceState { copy(selectedLevel = action.level, selectedPeriod = 0) }
            is UiAction.ChangePeriod -> reduceState { copy(selectedPeriod = action.period) }
            is UiAction.ChangeInviteUID -> reduceState { copy(inviteUID = action.uid) }
        }
    }

    fun selectLevel(index: Int) = dispatch(UiAction.ChangeLevel(index))

    fun selectPeriod(index: Int) = dispatch(UiAction.ChangePeriod(index))

    /**
     * Joins the selected period ("pledge_nexus"); nothing is sent while no period is selected.
     * On success the records are reloaded and Result is sent.
     */
    fun submitSubscribe(context: Context, pledgeConfig: PledgeConfig?, periodData: PeriodConfig?) {
        if (pledgeConfig == null || periodData == null) return
        viewModelScope.launchSafely(onResult = { isStart ->
            reduceState { copy(isSubmitEnabled = !isStart) }
        }) {
            repository.pledgeNexus(periodData.pledgePeriodId, state.value.inviteUID)
            PledgeHelper.onAction()
            sendEvent(ViewEvent.Result)
        }
    }
}
