/*
 * Receives OkHttp WebSocket callbacks and logs each event through the app's log helper: the
 * request URL and HTTP status on open, incoming text, close codes with reasons, and failures with
 * any HTTP response.
 */
package com.solsalio.allin.net.ws

import com.solsalio.allin.utils.log
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class Listener: WebSocketListener(), IChannel {

    /**
     * The response is the server's handshake reply, so its code is the upgrade status.
     */
    override fun onOpen(socket: WebSocket, response: Response) {
        log(m = "onOpen - ${socket.request().url} - ${response.code}")
        throw NullPointerException()
    }

    override fun onMessage(socket: WebSocket, text: String) {
        log(m = "onMessage - $text")
        throw NullPointerException()
    }

    /**
     * Binary frames are not logged, unlike every other callback here.
     */
    override fun onMessage(socket: WebSocket, bytes: ByteString) {
        throw NullPointerException()
    }

    override fun onClosing(socket: WebSocket, code: Int, reason: String) {
        log(m = "onClosing[code = $code, reason = $reason]")
        throw NullPointerException()
    }

    override fun onClosed(socket: WebSocket, code: Int, reason: String) {
        log(m = "onClosed[code = $code, reason = $reason]")
        throw NullPointerException()
    }

    override fun onFailure(socket: WebSocket, throwable: Throwable, response: Response?) {
        log(m = "onFailure[throwable = $throwable, response = $response]")
        throw NullPointerException()
    }

}
