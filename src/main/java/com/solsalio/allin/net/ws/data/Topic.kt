package com.solsalio.allin.net.ws.data

import io.reactivex.rxjava3.core.Observable

// Turns server errors into WebSocketResponseError, keeps results without a method and unwraps their payload.
fun <T : Any> Observable<WebSocketResult<T>>.extract(): Observable<T> =
    map {
        // Checked before the method filter, so an error fails the stream even for results that
        // carry a method.
        if (it.error != null) {
            throw WebSocketResponseError(it.error)
        }
        it
    }.filter { null == it.method }
        .map { it.result }
