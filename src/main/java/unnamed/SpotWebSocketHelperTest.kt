/*
 * Streams spot ticker updates over one lazily built Ktor WebSocket client. takeQuotes runs its
 * session inside retries, sends a subscribe frame, parses text frames with Gson and emits quote
 * updates; when the flow finishes, unSubscribeTopic sends the unsubscribe frame.
 */
package unnamed

import android.util.Log
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.net.ws.data.TopicSubscription
import com.solsalio.allin.net.ws.data.WebSocketResult
import com.solsalio.allin.utils.ext.toJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ktor.client.HttpClient
import io.ktor.client.features.websocket.WebSockets
import io.ktor.client.features.websocket.webSocket
import io.ktor.http.cio.websocket.Frame
import io.ktor.http.cio.websocket.readText
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

object SpotWebSocketHelperTest {
    /**
     * Built on first access, with the WebSockets feature installed; takeQuotes and
     * unSubscribeTopic share this client.
     */
    private val client by lazy {
        HttpClient {
            install(WebSockets)
        }
    }

    // Runs the block up to three times, waiting one second after each failure.
    suspend fun retries(block: suspend () -> Unit) {
        var retries = 0
        val maxRetries = 3
        var succeeded = false
        // Stops at the first call that returns without throwing; three failures mean three
        // attempts, each followed by a one-second wait.
        while (retries < maxRetries && !succeeded) {
            try {
                block()
                succeeded = true
            } catch (e: Throwable) {
                succeeded = false
                Log.e("TAG", "retries:连接失败 - ${e.message} ")
                retries++
                delay(1000)
            }
        }
        // After the last failure only a log line is written; no exception reaches the caller.
        if (!succeeded) {
            Log.e("TAG", "retries: 连接失败，已达到最大重试次数")
        }
    }

    // Subscribes to quotes and emits every "update.quotes" payload; unsubscribes when the flow completes.
    suspend fun takeQuotes() = flow<SpotTickerData> {
        retries {
            // Each attempt opens a fresh session and sends the subscribe frame again.
            client.webSocket {
                val frame = Frame.Text(TopicSubscription("subscribe.quotes", id = 1).toJson())
                send(frame)
                // Ends when the server closes the channel; the block then returns normally, so
                // retries counts it as a success.
                for (url in incoming) {
                    if (url is Frame.Text) {
                        Log.e("TAG", "takeQuotes:${url.readText()} ")
                        // Malformed JSON becomes null instead of throwing, so one bad frame does
                        // not restart the connection.
                        val result = runCatching {
                            Gson().fromJson<WebSocketResult<SpotTickerData>>(
                                url.readText(), object : TypeToken<WebSocketResult<SpotTickerData>>() {}.type
                            )
                        }.getOrNull()
                        if (result != null && result.method == "update.quotes") {
                            emit(result.result)
                        }
                    }
                }
            }
        }

    }.onCompletion {
        // Runs when collection ends normally, fails or is cancelled.
        unSubscribeTopic()
    }

    suspend fun unSubscribeTopic() {
        // Uses a new session rather than the one that subscribed, sends one frame, and closes when
        // the block returns.
        client.webSocket {
            val frame = Frame.Text(TopicSubscription("unsubscribe.quotes", id = 1).toJson())
            send(frame)
        }
    }
}
