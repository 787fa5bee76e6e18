/*
 * Turns a Scarlet stream into a Flow by pushing its callbacks into an unbounded channel, then
 * emitting from that channel inside the collector's own coroutine.
 */
package com.valnotec.net.ws

import com.tinder.scarlet.Stream
import com.tinder.scarlet.StreamAdapter
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * WebSocket适配：ReceiveChannel接收，数据适配器
 */
class ReceiveChannelStreamAdapter<T : Any> : StreamAdapter<T, Flow<T>> {

    override fun adapt(stream: Stream<T>): Flow<T> {
        return flow {
            // With UNLIMITED capacity, trySend succeeds until the channel is closed, so a slow
            // collector loses no items.
            val channel = Channel<T>(Channel.UNLIMITED)
            val disposable = stream.start(object : Stream.Observer<T> {
                override fun onComplete() {
                    channel.close()
                }

                override fun onError(throwable: Throwable) {
                    channel.close(throwable)
                }

                override fun onNext(data: T) {
                    channel.trySend(data)
                }
            })
            // 将收到的数据给下游的消息终端
            try {
                channel.consumeEach { emit(it) }
            } finally {
                // Runs on normal completion, on an error close and on collector cancellation
                // alike.
                disposable.dispose()
            }
        }
    }
}
