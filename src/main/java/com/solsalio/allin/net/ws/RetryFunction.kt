/*
 * Maps each upstream error for an RxJava retry handler: errors other than WebSocketConnectError
 * are re-emitted as errors, ending the stream, unless retryCount is negative.
 */
package com.solsalio.allin.net.ws

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class RetryFunction: Function<Observable<Throwable>, Observable<*>> {

    private var retryCount = 0

    override fun apply(t: Observable<Throwable>): Observable<*> {
        return t.flatMap({ throwable ->
            if (throwable is WebSocketConnectError || retryCount < 0) {
                retryCount++
                throw NullPointerException()
            } else
                Observable.error<Any>(throwable)
        }, Int.MAX_VALUE)
    }

}
