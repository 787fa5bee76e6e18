/*
 * Exposes two paged lists of the user's topics, one requesting status 1 and the other status 2,
 * ten per page, plus a clock held in the view state. The clock starts at creation time and only
 * advances after InitData, which launches a loop writing the current time every second.
 */
package com.solsalio.allin.ui.page.guess.mine

import androidx.lifecycle.viewModelScope
import com.solsalio.allin.repository.GuessRepository
import com.solsalio.allin.ui.widgets.IndexPagingSource
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GuessMineViewModel(private val repository: GuessRepository) :
    BaseViewModel<GuessMineViewModel.ViewState, IViewEvent>() {

    /**
     * Kept so a later InitData can cancel the running ticker; it stays null until the first
     * InitData.
     */
    private var tickJob: Job? = null
    sealed class UiAction {
        data object InitData : UiAction()
    }

    data class ViewState(val curTime: Long) : IViewState {

    }

    override fun createInitialState(): ViewState {
        // curTime starts at creation; InitData's ticker renews it every second.
        return ViewState(curTime = System.currentTimeMillis())
    }

    val topicInProcessList = IndexPagingSource.createPagingFlow(scope = viewModelScope) { params ->
        val page = params.key ?: 1
        repository.getUserTopics(status = 1, page = page, size = 10)
    }

    val topicClosedList = IndexPagingSource.createPagingFlow(scope = viewModelScope) { params ->
        val page = params.key ?: 1
        repository.getUserTopics(status = 2, page = page, size = 10)
    }

    fun onAction(action: UiAction) {
        when (action) {
            // A later InitData replaces the running clock, so the ticks never double.
            UiAction.InitData -> {
                tickJob?.cancel()
                tickJob = viewModelScope.launch {
                    // Tick once per second for as long as the scope lives
                    delay(1000)
                    while (true) {
                        // Replaces the whole state, since the time is its only field.
                        reduceState { ViewState(System.currentTimeMillis()) }
                        delay(1000)
                    }
                }
            }
        }
    }
}
