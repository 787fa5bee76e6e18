/*
 * Turns a Scarlet stream into a cold Flow: each collection starts the stream, forwards its items,
 * completion and errors into a callbackFlow, and disposes the subscription once the flow closes or
 * its collector is cancelled.
 */
package com.valnotec.net.ws

import com.tinder.scarlet.Stream
import com.tinder.scarlet.StreamAdapter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.lang.reflect.Type

/**
 * WebSocket适配：Flow持续发行，数据适配器
 */
class FlowStreamAdapter<T : Any> : StreamAdapter<T, Flow<T>> {
    /**
     * 适配器类的工厂
     */
    class Factory : StreamAdapter.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun create(type: Type): StreamAdapter<Any, Any> {
            return FlowStreamAdapter<Any>() as StreamAdapter<Any, Any>
        }
    }

    override fun adapt(stream: Stream<T>): Flow<T> {
        return callbackFlow {
            // 将Stream的事件转发到Flow
            val disposable = stream.start(object : Stream.Observer<T> {
                override fun onComplete() {
                    close()
                }

                override fun onError(throwable: Throwable) {
                    close(throwable)
                }

                override fun onNext(data: T) {
                    // trySend never suspends the stream callback; if the callbackFlow buffer is
                    // full, the item is dropped instead of blocking.
                    trySend(data)
                }
            })
            awaitClose { disposable.dispose() }
        }
    }
}
