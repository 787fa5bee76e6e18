/*
 * Keeps one app-wide futures WebSocket: connect() opens it, and the listener replays stored
 * subscriptions on open, pings every 15 seconds and turns text frames into events by their method
 * field. The shared connected flag decides whether connect() first closes the old socket and drops
 * the subscriptions, while failures rerun connect() after five seconds with the subscriptions
 * kept.
 */
package com.solsalio.allin.net.ws

import android.util.Log
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.FuturesAsset
import com.solsalio.allin.data.FuturesMarketDeal
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.data.FuturesWsKline
import com.solsalio.allin.data.FuturesWsPosition
import com.solsalio.allin.net.ws.data.TopicSubscription
import com.solsalio.allin.net.ws.event.MiniFuturesWebSocketViewEvent
import com.solsalio.allin.utils.ext.fromJson
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.toJson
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
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Contracts WebSocket API
 */

object MiniFuturesWebSocketHelper {
    /**
     * Replaced on each connect(); the listener sends subscriptions and pings through this field
     * rather than through the socket it was handed.
     */
    var webSocket: WebSocket? = null
    val socket: WebSocket? get() = webSocket
    /**
     * Set true in onOpen and false on failure or when the current socket closes; it also ends the
     * ping loop.
     */
    private var connected = false
    val isConnected: Boolean get() = connected
    /**
     * True only inside the close-and-reset branch of connect(), and cleared again before connect()
     * returns.
     */
    @JvmField var reconnecting = false
    private var pingJob: Job? = null

    /**
     * Created with no replay or buffer, so emit suspends until every current collector takes the
     * event, and an event sent with no collector is lost.
     */
    val events = MutableSharedFlow<MiniFuturesWebSocketViewEvent>()

    private val client = OkHttpClient.Builder()
        .retryOnConnectionFailure(true)
        .build()

    /**
     * Keyed by request id; every stored subscription is resent whenever a connection opens.
     */
    val subscriptions: MutableMap<Int, TopicSubscription> = ConcurrentHashMap()
    /**
     * Runs reconnect attempts one at a time on its own thread.
     */
    private val reconnectExecutor = Executors.newSingleThreadScheduledExecutor()

    private val webSocketListener: WebSocketListener = object : WebSocketListener() {

        // Called when the socket has successfully finished the handshake
        override fun onOpen(socket: WebSocket, response: Response) {
            connected = true
            // After a connect() that cleared the map, nothing is resent here.
            subscriptions.values.forEach { webSocket?.send(it.toJson()) }
            // Cancelling the previous loop keeps one ping loop per open; connected is checked only
            // after each wait, so a loop may send one more ping after a drop.
            pingJob?.cancel()
            pingJob = CoroutineScope(Dispatchers.IO).launchSafely {
                while (connected) {
                    delay(15000)
                    webSocket?.send(TopicSubscription("ping", id = 0L).toJson())
                }
            }
            Log.d("MiniFuturesWebSocket", "Connected")
        }

        // Called when receiving a text message
        override fun onMessage(socket: WebSocket, text: String) {
            Log.d("MiniFuturesWebSocket", "Received text data: $text")
            // Each frame is decoded on its own coroutine, so frames arriving close together may
            // emit their events in a different order.
            CoroutineScope(Dispatchers.IO).launchSafely {
                val jsonObject = JSONObject(text)
                // getString throws when the frame has no method field; methods not listed below
                // are ignored.
                val method = jsonObject.getString("method")
                when (method) {
                    "update.asset" -> {
                        // The result value is read as text and then parsed into a map with string
                        // keys.
                        val result = jsonObject.getString("result").fromJson<Map<String, FuturesAsset>>()
                        events.emit(MiniFuturesWebSocketViewEvent.UserAsset(result))
                    }
                    "update.kline" -> {
                        val result = jsonObject.getString("result").fromJson<FuturesWsKline>()
                        events.emit(MiniFuturesWebSocketViewEvent.MarketKline(result))
                    }
                    "update.state" -> {
                        val result = jsonObject.getString("result").fromJson<Map<String, FuturesMarketState>>()
                        events.emit(MiniFuturesWebSocketViewEvent.MarketState(result))
                    }
                    "update.trade" -> {
                        val result = jsonObject.getString("result").fromJson<FuturesMarketDeal>()
                        events.emit(MiniFuturesWebSocketViewEvent.MarketTrade(result))
                    }
                    "update.position" -> {
                        val result = jsonObject.getString("result").fromJson<FuturesWsPosition>()
                        events.emit(MiniFuturesWebSocketViewEvent.Position(result))
                    }
                }
            }
        }

        // Called when receiving bytes
        override fun onMessage(socket: WebSocket, bytes: ByteString) {
            Log.d("MiniFuturesWebSocket", "Received bytes data: $bytes")
        }

        // Called when the remote peer has indicated that no more incoming messages will be transmitted
        override fun onClosing(socket: WebSocket, code: Int, reason: String) {
            // The identity check stops the close of an already replaced socket from marking the
            // new one as disconnected.
            if (socket === webSocket) connected = false
            Log.d("MiniFuturesWebSocket", "Closing: $code / $reason")
        }

        // Called when both peers have indicated that no more incoming messages will be transmitted and the connection has been successfully released
        override fun onClosed(socket: WebSocket, code: Int, reason: String) {
            if (socket === webSocket) connected = false
            Log.d("MiniFuturesWebSocket", "Closed: $code / $reason")
        }

        // Called when the connection fails; reconnects after 5 seconds
        override fun onFailure(socket: WebSocket, t: Throwable, response: Response?) {
            // Only failures schedule a reconnect; a normal close leaves the socket down. A shared
            // executor runs the retry.
            connected = false
            reconnectExecutor.schedule(
                Runnable { connect() },
                5L,
                TimeUnit.SECONDS
            )
            Log.e("MiniFuturesWebSocket", "Connection failed", t)
        }

    }

    /**
     * When already connected, the old socket is closed with normal code 1000 and the subscriptions
     * are cleared; after a failure nothing is closed, and onOpen replays the stored subscriptions.
     */
    fun connect() {
        val request = Request.Builder().url(AppConfig.Host.current.miniFuturesWsUrl).build()
        if (connected) {
            webSocket?.close(1000, "Client disconnect")
            webSocket = null
            reconnecting = true
            subscriptions.clear()
        }
        // newWebSocket returns at once, and connected keeps its old value until this socket's
        // onOpen or onFailure runs.
        webSocket = client.newWebSocket(request, webSocketListener)
        reconnecting = false
    }
}
