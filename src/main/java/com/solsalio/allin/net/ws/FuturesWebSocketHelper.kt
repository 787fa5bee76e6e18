/*
 * Keeps one OkHttp WebSocket to the futures feed, turns its JSON push messages into typed view
 * events on a shared flow, and tracks market subscriptions so they survive reconnects. connect()
 * opens the socket, and the listener's onOpen then replays every entry in the subscriptions map
 * and starts a 15-second ping loop. onFailure schedules another connect() five seconds later. Each
 * subscribe function owns one map slot (3 trade, 7 depth, 8 kline): it unsubscribes whatever that
 * slot held, sends the new request and stores it, while each unsubscribe function sends its
 * request and empties the slot.
 */
package com.solsalio.allin.net.ws

import android.util.Log
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.FuturesAsset
import com.solsalio.allin.data.FuturesMarketDeal
import com.solsalio.allin.data.FuturesMarketDepth
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.data.FuturesOrder
import com.solsalio.allin.data.FuturesWsKline
import com.solsalio.allin.data.FuturesWsPosition
import com.solsalio.allin.net.ws.data.TopicSubscription
import com.solsalio.allin.net.ws.event.FuturesWebSocketViewEvent
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.toJsonString
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocketListener
import okhttp3.WebSocket
import okhttp3.Response
import okio.ByteString
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object FuturesWebSocketHelper {
    /**
     * Reconnecting after a socket failure is done by onFailure, not by this client's retry
     * setting.
     */
    val client: OkHttpClient = OkHttpClient.Builder().retryOnConnectionFailure(true).build()
    /**
     * The listener compares close callbacks against this reference by identity, so callbacks from
     * a replaced socket do not change the state.
     */
    var webSocket: WebSocket? = null
    private var pingJob: Job? = null
    /**
     * Set true only in onOpen. connect() reads it to decide whether to close the old socket first,
     * and the ping loop uses it as its stop condition.
     */
    var connected = false
    /**
     * Keyed by slot number (3 trade, 7 depth, 8 kline), which matches the id sent in each request,
     * so at most one subscription per kind is held; it is a concurrent map because onOpen and the
     * subscribe calls may run on different threads.
     */
    val subscriptions: MutableMap<Int, TopicSubscription> = ConcurrentHashMap()
    /**
     * A single thread, so scheduled reconnects run one at a time.
     */
    private val reconnectExecutor = Executors.newSingleThreadScheduledExecutor()
    @JvmField var manualClose = false
    /**
     * With no replay and no buffer, emit suspends until every current collector takes the value,
     * and with no collector the event is dropped.
     */
    val events = MutableSharedFlow<Any>()

    private val socketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            connected = true
            // Re-send every active subscription on the new connection
            subscriptions.values.forEach { sub ->
                FuturesWebSocketHelper.webSocket?.send(sub.toJsonString())
            }
            // Cancelling first keeps only one ping loop alive when onOpen runs again after a
            // reconnect.
            pingJob?.cancel()
            pingJob = CoroutineScope(Dispatchers.IO).launchSafely {
                // The flag is checked only after each delay, so one more ping may be attempted up
                // to 15 seconds after a close.
                while (connected) {
                    delay(15000L)
                    // Pings use id 0, which no subscription slot uses.
                    FuturesWebSocketHelper.webSocket?.send(TopicSubscription("ping", id = 0L).toJsonString())
                }
            }
            Log.d("FuturesWebSocket", "Connected")
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            Log.d("FuturesWebSocket", "Received text data: $text")
            // Each message is parsed in its own coroutine, so a slow collector does not block the
            // socket thread, but emission order is not bound to arrival order.
            CoroutineScope(Dispatchers.IO).launchSafely {
                val jsonObj = JSONObject(text)
                // getString throws if the message has no method field, and methods not matched
                // below emit nothing.
                val method = jsonObj.getString("method")
                when (method) {
                    "update.state" -> {
                        // The result value is taken back as JSON text and mapped by Gson; state
                        // and asset results are maps keyed by string, so a result object with two
                        // keys yields a two-entry map.
                        val objResult = Gson().fromJson<Map<String, FuturesMarketState>>(
                            jsonObj.getString("result"),
                            object : TypeToken<Map<String, FuturesMarketState>>() {}.type
                        )
                        events.emit(FuturesWebSocketViewEvent.MarketState(objResult))
                    }
                    "update.depth" -> {
                        val objResult: FuturesMarketDepth = Gson().fromJson(
                            jsonObj.getString("result"),
                            object : TypeToken<FuturesMarketDepth>() {}.type
                        )
                        events.emit(FuturesWebSocketViewEvent.MarketDepth(objResult))
                    }
                    "update.trade" -> {
                        val objResult: FuturesMarketDeal = Gson().fromJson(
                            jsonObj.getString("result"),
                            object : TypeToken<FuturesMarketDeal>() {}.type
                        )
                        events.emit(FuturesWebSocketViewEvent.MarketTrade(objResult))
                    }
                    "update.kline" -> {
                        val objResult: FuturesWsKline = Gson().fromJson(
                            jsonObj.getString("result"),
                            object : TypeToken<FuturesWsKline>() {}.type
                        )
                        events.emit(FuturesWebSocketViewEvent.MarketKline(objResult))
                    }
                    "update.asset" -> {
                        val objResult: Map<String, FuturesAsset> = Gson().fromJson(jsonObj.getString("result"), object : TypeToken<Map<String, FuturesAsset>>() {}.type)
                        events.emit(FuturesWebSocketViewEvent.UserAsset(objResult))
                    }
                    "update.position" -> {
                        val objResult: FuturesWsPosition = Gson().fromJson(jsonObj.getString("result"),object : TypeToken<FuturesWsPosition>() {}.type)
                        events.emit(FuturesWebSocketViewEvent.Position(objResult))
                    }
                    "update.order" -> {
                        val objResult: FuturesOrder = Gson().fromJson(jsonObj.getString("result"),object : TypeToken<FuturesOrder>() {}.type)
                        events.emit(FuturesWebSocketViewEvent.Order(objResult))
                    }
                }
            }
        }

        // Binary frames are only logged; no event is emitted for them.
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            Log.d("FuturesWebSocket", "Received bytes data: $bytes")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // A close callback from a socket that connect() has already replaced must not mark the
            // newer socket as disconnected.
            if (webSocket === FuturesWebSocketHelper.webSocket) connected = false
            Log.d("FuturesWebSocket", "Closing: $code / $reason")
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (webSocket === FuturesWebSocketHelper.webSocket) connected = false
            Log.d("FuturesWebSocket", "Closed: $code / $reason")
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            connected = false
            // A shared executor runs the retry, which calls connect() after 5 seconds
            // with the saved subscriptions, which onOpen replays.
            reconnectExecutor
                .schedule(
                    { connect() },
                    5L,
                    TimeUnit.SECONDS
                )
            Log.e("FuturesWebSocket", "Connection failed", t)
        }
    }

    // 连接 WebSocket
    fun connect() {
        val request = Request.Builder()
            .url(AppConfig.Host.current.futuresWsUrl)
            .build()
        // A live socket is closed with normal code 1000 and the subscriptions are cleared, so a
        // deliberate reconnect starts with none; after a failure connected is already false, so
        // the map is kept for onOpen to replay.
        if (connected) {
            webSocket?.close(
                code = 1000, reason = "Client disconnect"
            )
            webSocket = null
            manualClose = true
            subscriptions.clear()
        }
        Log.e("FuturesWebSocket", "connect: ")
        // newWebSocket returns at once and connected stays false until onOpen runs, but
        // subscriptions added meanwhile are still stored in the map for replay.
        webSocket = client.newWebSocket(request, socketListener)
        manualClose = false
    }

    //  订阅市场更新
    fun subscribeDepth(market: String, merge: String) {
        // Drops the previous depth subscription first: the stored request is copied with
        // "unsubscribe.depth" as its first property, so it keeps the old market and merge params.
        subscriptions[7]?.copy("unsubscribe.depth")?.let {
            webSocket?.send(it.toJsonString())
        }
        val topicSubscription =
            TopicSubscription("subscribe.depth", mapOf("market" to market, "merge" to merge), 7L)
        webSocket?.send(topicSubscription.toJsonString())
        // Stored even when webSocket is null, so the next onOpen sends it.
        subscriptions[7] = topicSubscription
    }
     //  订阅市场K线更新
     fun subscribeKline(market: String, period: String) {
        // Same pattern for slot 8: the old kline request, with its market and period, is
        // unsubscribed before the new one.
        subscriptions[8]?.copy("unsubscribe.kline")?.let {
            webSocket?.send(it.toJsonString())
        }
        val topicSubscription =
            TopicSubscription("subscribe.kline", mapOf("market" to market, "period" to period), 8L)
        webSocket?.send(topicSubscription.toJsonString())
        subscriptions[8] = topicSubscription
    }
    //  订阅市场成交
    fun subscribeTrade(market: String) {
        // Same pattern for slot 3, the trade subscription.
        subscriptions[3]?.copy("unsubscribe.trade")?.let {
            webSocket?.send(it.toJsonString())
        }
        val topicSubscription =  TopicSubscription("subscribe.trade", mapOf("market" to market), 3L)
        webSocket?.send(topicSubscription.toJsonString())
        subscriptions[3] = topicSubscription
    }

    //  取消市场更新订阅
    fun unsubscribeDepth(market: String) {
        // The request carries the market passed in, not the stored params; removing slot 7 keeps
        // onOpen from replaying it.
        val topicSubscription =
            TopicSubscription("unsubscribe.depth", mapOf("market" to market), 7L)
        webSocket?.send(topicSubscription.toJsonString())
        subscriptions.remove(7)
    }

    //  取消市场K线订阅
    fun unsubscribeKline(market: String, period: String) {
        val topicSubscription =
            TopicSubscription("unsubscribe.kline", mapOf("market" to market, "period" to period), 8L)
        webSocket?.send(topicSubscription.toJsonString())
        subscriptions.remove(8)
    }

    //  取消市场成交订阅
    fun unsubscribeTrade(market: String) {
        val topicSubscription =
            TopicSubscription("unsubscribe.trade", mapOf("market" to market), 3L)
        webSocket?.send(topicSubscription.toJsonString())
        subscriptions.remove(3)
    }
}
