/*
 * Hands out the same channel-backed Flow adapter for every requested type, whatever the type
 * argument is.
 */
package com.valnotec.net.ws

import com.tinder.scarlet.StreamAdapter
import java.lang.reflect.Type

class CoroutinesStreamAdapterFactory: StreamAdapter.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun create(type: Type): StreamAdapter<Any, Any> {
        return ReceiveChannelStreamAdapter<Any>() as StreamAdapter<Any, Any>
    }
}
