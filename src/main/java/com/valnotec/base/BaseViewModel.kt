/*
 * Holds one immutable view state and a stream of events for a ViewModel. Subclasses seed the state
 * through createInitialState, replace it with reduceState, and emit events through setEvent or
 * sendEvent. Observers collect state or viewState and eventFlow.
 */
package com.valnotec.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel<State : IViewState, Event : IViewEvent> : ViewModel() {

    private val initialState: State by lazy { createInitialState() }
    /**
     * createInitialState runs here, during base construction, before any subclass property is
     * initialized.
     */
    private val mutableState = MutableStateFlow(initialState)
    val state: StateFlow<State> = mutableState
    open val viewState: StateFlow<State> get() = state

    private val events = MutableSharedFlow<Event>()
    val eventFlow: SharedFlow<Event> = events.asSharedFlow()

    abstract fun createInitialState(): State

    fun setEvent(event: Event) {
        viewModelScope.launch {
            // With no replay or buffer, emit waits for current collectors and drops the event if
            // there are none.
            events.emit(event)
        }
    }

    fun sendEvent(event: Event) = setEvent(event)

    fun reduceState(reduce: State.() -> State) {
        val newState = state.value.reduce()
        // StateFlow skips emitting a new state that equals the current one.
        mutableState.value = newState
    }

    final override fun onCleared() {
        super.onCleared()
        viewModelScope.coroutineContext[Job]?.children?.forEach { it.cancel() }
    }
}
