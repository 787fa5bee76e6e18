/*
 * Keeps one shared OkHttp WebSocket for protobuf market messages and passes each decoded
 * BaseMessage to collectors through a SharedFlow. The listener parses every binary frame into a
 * BaseMessage and emits it on a fresh IO coroutine. It then decodes the data payload by action,
 * but only to log it. Text frames and the open and close callbacks only log. A failure schedules a
 * WebSocketReconnectTask five seconds later. Outgoing messages such as cancelSubscribe go through
 * the webSocket field, and nothing is sent while that field is null.
 */
package com.solsalio.allin.net.ws

import android.util.Log
import com.solsalio.allin.utils.ext.launchSafely
import flash.kline.v1.FlashProto.BaseMessage
import flash.kline.v1.FlashProto.CancelSubscribe
import flash.kline.v1.FlashProto.RecDepthInfo
import flash.kline.v1.FlashProto.RecKlineData
import flash.kline.v1.FlashProto.RecTickerData
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.internal.ws.RealWebSocket
import okio.ByteString

object FlashWebSocketHelper {

    // OkHttp 客户端
    @JvmField val httpClient = OkHttpClient.Builder()
        .retryOnConnectionFailure(true) // 启用自动重连
        .build()

    // WebSocket 连接实例
    @JvmField var webSocket: WebSocket? = null

    // WebSocket 监听器
    @JvmField val webSocketListener: WebSocketListener = object : WebSocketListener() {
        override fun onOpen(
            webSocket: WebSocket,
            response: Response
        ) {
            Log.d("FlashWebSocket", "Connected")
        }

        override fun onMessage(
            webSocket: WebSocket,
            text: String
        ) {
            Log.d("FlashWebSocket", "Received text message: $text")
        }

        override fun onMessage(
            webSocket: WebSocket,
            bytes: ByteString
        ) {
            try {
                // 解析 Protobuf 数据
                val baseMessage = BaseMessage.parseFrom(bytes.toByteArray())
                // 发送到 SharedFlow
                CoroutineScope(Dispatchers.IO).launchSafely {
                    // Each frame launches its own coroutine, so collectors may see messages out of
                    // arrival order. With no replay or buffer, a message emitted while nobody
                    // collects is dropped, and otherwise emit suspends until every collector takes
                    // it.
                    _events.emit(baseMessage)
                }
                // 根据 action 字段解析具体消息
                when (baseMessage.action) {
                    // Only actions 20006, 20003 and 20010 are decoded further; any other action
                    // has already been emitted and is otherwise ignored.
                    20006L -> {
                        val tickerData = RecTickerData.parseFrom(baseMessage.data)
                        Log.d("FlashWebSocket", "Received TickerData data: ${tickerData.tickerInfosList}" )
                        return
                    }
                    20003L -> {
                        val klineData = RecKlineData.parseFrom(baseMessage.data)
                        Log.d("FlashWebSocket", "Received Kline data: $klineData")
                        return
                    }
                    20010L -> {
                        val depthData = RecDepthInfo.parseFrom(baseMessage.data)
                        Log.d("FlashWebSocket", "Received Depth data: $depthData")
                        return
                    }
                }
            } catch (e: Exception) {
                // A payload parse failure is logged here after the launch above, so the raw
                // BaseMessage is still emitted.
                Log.e("FlashWebSocket", "Failed to parse Protobuf message", e)
            }
        }

        override fun onClosing(
            webSocket: WebSocket,
            code: Int,
            reason: String
        ) {
            Log.d("FlashWebSocket", "Closing: $code / $reason")
        }

        override fun onClosed(
            webSocket: WebSocket,
            code: Int,
            reason: String
        ) {
            Log.d("FlashWebSocket", "Closed: $code / $reason")
        }

        override fun onFailure(
            webSocket: WebSocket,
            t: Throwable,
            response: Response?
        ) {
            // 重连
            val timer = Executors.newSingleThreadScheduledExecutor()
            timer.schedule(WebSocketReconnectTask(0), 5, TimeUnit.SECONDS)
            // Shutting down right after scheduling still lets the pending delayed task run,
            // because shutdown keeps existing delayed tasks by default.
            timer.shutdown()
            Log.e("FlashWebSocket", "Connection failed", t)
        }
    }

    // SharedFlow，用于发送和接收消息
    private val _events = MutableSharedFlow<BaseMessage>()
    /**
     * Read-only view of _events, so callers can collect but cannot emit.
     */
    val events: SharedFlow<BaseMessage>
        get() = _events

    /**
     * 取消订阅
     */
    fun cancelSubscribe(symbol: String){
        val cancelSubsribe = BaseMessage.newBuilder()
        cancelSubsribe.action = 10005L
        // Milliseconds times 1000 gives microseconds, for example 1,000 ms becomes 1,000,000.
        cancelSubsribe.time = System.currentTimeMillis() * 1000
        // The symbol and type 3 are packed into a CancelSubscribe and carried as the BaseMessage
        // data bytes.
        val cancel = CancelSubscribe.newBuilder().setSymbol(symbol)
            .setType(3)
            .build()
        cancelSubsribe.setData(cancel.toByteString())
        val msg: BaseMessage = cancelSubsribe.build();
        val byteArray = msg.toByteArray();
        // With no connection this does nothing, and send's boolean result is not checked.
        webSocket?.send(ByteString.of(*byteArray))
    }

}
