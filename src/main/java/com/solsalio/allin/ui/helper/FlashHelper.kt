/*
 * Singleton that, on first access, starts collecting websocket events and republishes ticker
 * payloads as a new ViewState in stateFlow. setEvent separately pushes symbol-change requests onto
 * eventFlow for any collectors.
 */
package com.solsalio.allin.ui.helper

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.solsalio.allin.net.ws.FlashWebSocketHelper
import com.solsalio.allin.utils.ext.launchSafely
import flash.kline.v1.FlashProto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

object FlashHelper {

    val stateFlow: MutableStateFlow<ViewState> = MutableStateFlow(ViewState(SnapshotStateList()))

    val eventFlow: MutableSharedFlow<ViewEvent> = MutableSharedFlow()

    init {
        CoroutineScope(Dispatchers.IO).launchSafely {
            FlashWebSocketHelper.events.collect {
                // action carrying a RecTickerData payload
                if (it.action == 20006L) {
                    FlashProto.RecTickerData.parseFrom(it.data).apply {
                        // The whole list is replaced rather than edited in place, so each ticker
                        // message produces a new state value.
                        stateFlow.value = ViewState(this.tickerInfosList.toMutableStateList())
                    }
                }
            }
        }
    }

    fun setEvent(event: ViewEvent.ChangeSymbol) {
        CoroutineScope(Dispatchers.IO).launchSafely {
            // With no replay or buffer, emit suspends until collectors take the event and drops it
            // if none are subscribed, so it runs in its own coroutine.
            eventFlow.emit(event)
        }
    }

    data class ViewState(
        val tickers: SnapshotStateList<FlashProto.TickerInfo>
    )

    sealed class ViewEvent {
        data class ChangeSymbol(val to: String) : ViewEvent()
    }

}
