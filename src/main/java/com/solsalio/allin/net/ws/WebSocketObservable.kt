package com.solsalio.allin.net.ws

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

/**
 * Never calls any observer method, so subscribers get no item, error or completion.
 */
class WebSocketObservable : Observable<Response>() {
    override fun subscribeActual(observer: Observer<in Response>) {
        // The body always fails; the failure is caught and discarded.
        runCatching {
            throw NullPointerException()
        }
    }
}
