/*
 * Holds the spot screen's shared state and starts its data flow. onAction fetches tickers from the
 * repository and builds trend series from the first three tickers' kline closes. It publishes both
 * lists in viewState, then connects the socket and resubscribes to quotes. The init block routes
 * every socket event to QuoteUpdater, which patches those same lists as quotes arrive.
 * ChangeSymbol events travel separately through a buffered channel exposed as eventFlow.
 */
package com.solsalio.allin.ui.helper

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.solsalio.allin.data.QuoteTrend
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.net.ws.SpotWebSocketHelper
import com.solsalio.allin.net.ws.data.TopicSubscription
import com.solsalio.allin.net.ws.event.SpotWebSocketViewEvent
import com.solsalio.allin.repository.SpotRepository
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.dialog.trades.spot.`ComposableSingletons$SpotDialogKt`
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

object SpotHelper {

    private val repository = SpotRepository()

    /**
     * QuoteUpdater reads this state and mutates its lists directly, and each onAction replaces
     * both lists with new ones.
     */
    val viewState = MutableStateFlow(
        ViewState(
            tickers = mutableStateListOf(),
            quoteTrendList = mutableStateListOf(),
            isLoading = false,
        )
    )

    /**
     * Because receiveAsFlow is used, each event goes to only one collector, even if several
     * collect eventFlow.
     */
    private val eventChannel = Channel<ViewEvent>(Channel.BUFFERED)

    val eventFlow: Flow<ViewEvent> = eventChannel.receiveAsFlow()

    init {
        MutableSharedFlow<SpotWebSocketViewEvent>()
        // This runs on first access to SpotHelper and hands each socket event to QuoteUpdater for
        // as long as its scope lives.
        CoroutineScope(Dispatchers.IO).launchSafely { SpotWebSocketHelper.eventFlow.collect(QuoteUpdater) }
    }

    fun onAction() {
        CoroutineScope(Dispatchers.IO).launchSafely {
            // An empty onError handler is passed for failures in the fetch and subscribe steps
            // below.
            launchSafely(onError = {}) {
                val tickers = repository.getTickers()

                // The first three tickers feed the trend charts
                val quoteTrendList = tickers.take(3).map { tickerData ->
                    QuoteTrend(
                        symbol = tickerData.symbol,
                        change = tickerData.change,
                        dataList = tickerData.kline.map { it.close }.toMutableList(),
                    )
                }

                // From here on, QuoteUpdater edits these new lists. With fewer than three tickers,
                // fewer trends are shown.
                viewState.value = viewState.value.copy(
                    tickers = tickers.toMutableStateList(),
                    quoteTrendList = quoteTrendList.toMutableStateList(),
                )

                // The connection is made before any send, and each send below is skipped while
                // webSocket is null.
                SpotWebSocketHelper.connect()

                // Drop the previous quotes subscription before subscribing again
                SpotWebSocketHelper.subscriptions[1]?.copy("unsubscribe.quotes")?.let {
                    // The stored subscription is copied with its first value replaced by the
                    // unsubscribe topic.
                    SpotWebSocketHelper.webSocket?.send(it.toJson())
                }
                // The last argument 1L is the same number as the key 1 under which the
                // subscription is stored.
                val subscription = TopicSubscription("subscribe.quotes", emptyMap(), 1L)
                SpotWebSocketHelper.webSocket?.send(subscription.toJson())
                // Storing the subscription lets the next onAction unsubscribe it first.
                SpotWebSocketHelper.subscriptions[1] = subscription
            }
        }
    }

    fun setEvent(event: ViewEvent.ChangeSymbol) {
        // Each call launches its own coroutine, and send suspends only while the channel's buffer
        // is full.
        CoroutineScope(Dispatchers.IO).launchSafely { eventChannel.send(event) }
    }

    /** The pair sheet: favourites, USDT and memes pairs, with search and sort; the pair picked there comes back as ChangeSymbol. */
    fun showMarketSelector(context: Context) {
        IBottomSheetDialog(context, content = `ComposableSingletons$SpotDialogKt`.dialogContent).show()
    }

    sealed class ViewEvent {
        data class ChangeSymbol(val symbol: String, val side: Int) : ViewEvent()
    }

    sealed class UiAction {
        data object LoadData : UiAction()
    }

    /**
     * Both lists are snapshot state lists, so QuoteUpdater's in-place edits reach the UI without
     * copying this state.
     */
    data class ViewState(
        val tickers: SnapshotStateList<SpotTickerData>,
        val quoteTrendList: SnapshotStateList<QuoteTrend>,
        val isLoading: Boolean,
    )
}
