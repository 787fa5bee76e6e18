/*
 * Keeps one OkHttp websocket to the spot market host, tracks topic subscriptions, and turns
 * incoming JSON pushes into typed events on a shared flow. connect() opens the socket. The
 * listener's onOpen then resends every stored subscription and starts a 15-second ping loop. Each
 * subscribe call first unsubscribes whatever topic sits in the same numbered slot, so at most one
 * depth, one kline and one trade topic is active at a time. Caller threads and OkHttp callback
 * threads share the connected flag, and a failure hands off to a delayed reconnect task.
 */
package com.solsalio.allin.net.ws

import android.util.Log
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.SpotAsset
import com.solsalio.allin.data.SpotOrder
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.data.SpotTrade
import com.solsalio.allin.data.SpotWsKline
import com.solsalio.allin.data.SpotWsTickerDepth
import com.solsalio.allin.net.ws.data.TopicSubscription
import com.solsalio.allin.net.ws.event.SpotWebSocketViewEvent
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.toJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONObject

object SpotWebSocketHelper {

    /**
     * With no replay or buffer, emit suspends until every current collector takes the event, and
     * events emitted while nobody collects are lost.
     */
    val eventFlow = MutableSharedFlow<SpotWebSocketViewEvent>()

    private val client = OkHttpClient.Builder()
        .retryOnConnectionFailure(true)
        .build()

    var webSocket: WebSocket? = null

    private var pingJob: Job? = null

    // 是否断开连接
    @JvmField var reconnecting: Boolean = false

    // 是否已经链接
    var connected: Boolean = false

    /**
     * Keys are fixed slots that match the request ids: 3 is trade, 6 is depth and 7 is kline. The
     * map is concurrent because onOpen reads it on OkHttp's thread while subscribe calls write it
     * from callers.
     */
    val subscriptions: MutableMap<Int, TopicSubscription> = ConcurrentHashMap()
    private val reconnectExecutor = Executors.newSingleThreadScheduledExecutor()

    private val socketListener = object : WebSocketListener() {

        override fun onOpen(socket: WebSocket, response: Response) {
            connected = true

            // Replays the stored topics so that a reopened socket resumes the same streams.
            subscriptions.forEach { webSocket?.send(it.value.toJson()) }
            // Cancels the loop from an earlier open, so only one ping loop runs at a time.
            pingJob?.cancel()
            pingJob = CoroutineScope(Dispatchers.IO).launchSafely {
                if (!connected) return@launchSafely
                delay(15000)
                // Pings every 15 seconds. The loop ends at the first check after connected turns
                // false, so one more ping may still go out after a close.
                while (true) {
                    webSocket?.send(TopicSubscription("ping", id = 0L).toJson())
                    if (!connected) return@launchSafely
                    delay(15000)
                }
            }
            Log.d("SpotWebSocket", "Connected")
        }

        override fun onMessage(socket: WebSocket, text: String) {
            Log.d("SpotWebSocket", "Received text data: $text")
            // Each message gets its own coroutine on the IO pool, so events from back-to-back
            // messages may be emitted out of arrival order.
            CoroutineScope(Dispatchers.IO).launchSafely {
                val data = JSONObject(text)
                // getString throws if method is absent. Method names not listed here fall through
                // and are ignored.
                when (data.getString("method")) {
                    "update.depth" -> {
                        val result = data.getString("result")
                        // The result field is a JSON string that Gson parses a second time. Depth
                        // emits only its data part, while the other branches emit the whole parsed
                        // object.
                        val depth = Gson().fromJson<Any>(
                            result,
                            object : TypeToken<SpotWsTickerDepth>() {}.type
                        ) as SpotWsTickerDepth
                        eventFlow.emit(SpotWebSocketViewEvent.MarketDepth(depth.data))
                    }
                    "update.kline" -> {
                        val result = data.getString("result")
                        val depth = Gson().fromJson<Any>(
                            result,
                            object : TypeToken<SpotWsKline>() {}.type
                        ) as SpotWsKline
                        eventFlow.emit(SpotWebSocketViewEvent.MarketKline(depth))
                    }
                    "update.quote", "update.quotes" -> {
                        val result = data.getString("result")
                        val quote = Gson().fromJson<Any>(
                            result,
                            object : TypeToken<SpotTickerData>() {}.type
                        ) as SpotTickerData
                        eventFlow.emit(SpotWebSocketViewEvent.MarketQuote(quote))
                    }
                    "update.trade" -> {
                        val result = data.getString("result")
                        val marketTrade = Gson().fromJson<Any>(
                            result,
                            object : TypeToken<SpotTrade>() {}.type
                        ) as SpotTrade
                        eventFlow.emit(SpotWebSocketViewEvent.MarketTrade(marketTrade))
                    }
                    "update.asset" -> {
                        val result = data.getString("result")
                        val userAsset = Gson().fromJson<Any>(
                            result,
                            object : TypeToken<SpotAsset>() {}.type
                        ) as SpotAsset
                        eventFlow.emit(SpotWebSocketViewEvent.UserAsset(userAsset))
                    }
                    "update.orders" -> {
                        val result = data.getString("result")
                        val userOrder = Gson().fromJson<Any>(
                            result,
                            object : TypeToken<SpotOrder>() {}.type
                        ) as SpotOrder
                        eventFlow.emit(SpotWebSocketViewEvent.Order(userOrder))
                    }
                    else -> {

                    }
                }
            }
        }

        override fun onMessage(socket: WebSocket, bytes: ByteString) {
            Log.d("SpotWebSocket", "Received bytes data: $bytes")
        }

        override fun onClosing(socket: WebSocket, code: Int, reason: String) {
            // The identity check stops a late close from a socket already replaced by connect()
            // from marking the new socket disconnected.
            if (socket === webSocket) connected = false
            Log.d("SpotWebSocket", "Closing: $code / $reason")
        }

        override fun onClosed(socket: WebSocket, code: Int, reason: String) {
            if (socket === webSocket) connected = false
            Log.d("SpotWebSocket", "Closed: $code / $reason")
        }

        override fun onFailure(socket: WebSocket, t: Throwable, response: Response?) {
            // Unlike the close callbacks, this clears the flag for any socket, including one that
            // has already been replaced.
            connected = false
            // A shared single-thread scheduler runs WebSocketReconnectTask(3) after 5 seconds.
            reconnectExecutor.schedule(
                WebSocketReconnectTask(3),
                5,
                TimeUnit.SECONDS
            )
            Log.e("SpotWebSocket", "Connection failed", t)
        }
    }

    fun connect() {
        val request = Request.Builder()
            .url(AppConfig.Host.current.webSocketCrypto)
            .build()
        // A live socket is closed first with code 1000, and the subscriptions are cleared too, so
        // the new socket's onOpen replays nothing. When not connected, the map is kept and
        // replayed on open.
        if (connected) {
            webSocket?.close(1000, "Client disconnect")
            webSocket = null
            reconnecting = true
            subscriptions.clear()
        }

        // newWebSocket returns at once and connects in the background, and connected stays false
        // until onOpen runs.
        webSocket = client.newWebSocket(request, socketListener)
        reconnecting = false
    }

    // ------------------------------------- 市场深度
    fun subscribeDepth(market: String, merge: String) {
        // For example, after subscribeDepth("A", "0.1"), a call to subscribeDepth("B", "0.1")
        // first sends unsubscribe.depth for A. That request is a copy of the stored entry with its
        // first field replaced. The call then subscribes B, and slot 6 holds B.
        subscriptions.get(6)?.copy("unsubscribe.depth")
            ?.let { webSocket?.send(it.toJson()) }

        val sub = TopicSubscription(
            "subscribe.depth",
            mapOf("market" to market, "merge" to merge),
            6L
        )
        webSocket?.send(sub.toJson())
        // The entry is stored even when webSocket is null, so a topic requested before connecting
        // is sent by the next onOpen.
        subscriptions[6] = sub
    }

    /**
     * Builds the request from the arguments, not from the stored entry, and clears slot 6 whatever
     * market it held.
     */
    fun unsubscribeDepth(market: String, merge: String) {
        val sub = TopicSubscription(
            "unsubscribe.depth",
            mapOf("market" to market, "merge" to merge),
            6L
        )
        webSocket?.send(sub.toJson())
        subscriptions.remove(6)
    }

    // ------------------------------------- 市场K线
    fun subscribeKline(market: String, period: String) {
        // Same swap as depth, in slot 7: the previous kline topic is unsubscribed before the new
        // market or period is requested.
        subscriptions.get(7)?.copy("unsubscribe.kline")
            ?.let { webSocket?.send(it.toJson()) }

        val sub = TopicSubscription(
            "subscribe.kline",
            mapOf("market" to market, "period" to period),
            7L
        )
        webSocket?.send(sub.toJson())
        subscriptions[7] = sub
    }

    fun unsubscribeKline(market: String, period: String) {
        val sub = TopicSubscription(
            "unsubscribe.kline",
            mapOf("market" to market, "period" to period),
            7L
        )
        webSocket?.send(sub.toJson())
        subscriptions.remove(7)
    }

    // ------------------------------------- 市场成交
    fun subscribeTrade(market: String) {
        // Slot 3 follows the same unsubscribe-then-subscribe pattern for trades.
        subscriptions[3]?.copy("unsubscribe.trade")
            ?.let { webSocket?.send(it.toJson()) }

        val sub = TopicSubscription(
            "subscribe.trade",
            mapOf("market" to market),
            3L
        )
        webSocket?.send(sub.toJson())
        subscriptions[3] = sub
    }

    fun unsubscribeTrade(market: String) {
        val sub = TopicSubscription(
            "unsubscribe.trade",
            mapOf("market" to market),
            3L
        )
        webSocket?.send(sub.toJson())
        subscriptions.remove(3)
    }
}
