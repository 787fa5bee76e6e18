/*
 * Keeps the amount the user types and raises an existing pledge by that amount. ChangeAmount
 * stores the text. PledgeNexusRaise turns on isLoading, finds a matching record in PledgeHelper's
 * shared subscription list, and sends the stored amount with that record's period config id to the
 * repository. It then emits Result, and isLoading is turned off again in onFinally.
 */
package com.solsalio.allin.ui.page.pledge.raise

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.repository.PledgeRepository
import com.solsalio.allin.ui.helper.PledgeHelper
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

class RaiseConfirmViewModel(private val repository: PledgeRepository) :
    BaseViewModel<RaiseConfirmViewModel.ViewState, RaiseConfirmViewModel.ViewEvent>() {

    data class ViewState(
        val amount: String,
        val isLoading: Boolean
    ) : IViewState

    /**
     * Actions coming from the UI that this ViewModel can process.
     */
    sealed class UiAction {
        data object PledgeNexusRaise : UiAction()
        data class ChangeAmount(val value: String) : UiAction()
    }

    override fun createInitialState(): ViewState {
        return ViewState("", false)
    }

    fun onAction(action: UiAction) {
        viewModelScope.launchSafely {
            when (action) {
                is UiAction.ChangeAmount -> {
                    reduceState {
                        copy(amount = action.value)
                    }
                }

                is UiAction.PledgeNexusRaise -> {
                    reduceState { copy(isLoading = true) }
                    // The raise runs in its own launchSafely so that its onFinally block can reset
                    // the isLoading flag set just above.
                    launchSafely(onFinally = {
                    reduceState { copy(isLoading = false) }
                }) {
                    val viewState = state.value
                    // First subscription record with status 0 or 2
                    val oldPledgedItem = PledgeHelper.viewState.value.userSubscribeRecordList.firstOrNull { it.status in listOf(0, 2) }
                    // With no matching record, nothing is sent and no Result is emitted. The UI
                    // only sees isLoading go on and then off.
                    if (oldPledgedItem != null) {
                        repository.pledgeNexusRaise(
                            id = oldPledgedItem.pledgePeriodConfigId,
                            value = viewState.amount,
                        )
                        // Result is sent only after pledgeNexusRaise returns. If that call throws,
                        // this line is skipped.
                        sendEvent(ViewEvent.Result)
                    }
                }
                }

            }
        }
    }


    /**
     * One-off events sent from this ViewModel to the UI.
     */
    sealed class ViewEvent : IViewEvent {
        /**
         * Tells the UI that a raise request has completed.
         */
        data object Result : ViewEvent()
    }
}
