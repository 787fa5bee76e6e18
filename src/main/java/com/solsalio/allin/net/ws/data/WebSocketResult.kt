/*
 * Reply envelope with an id, a method, a nullable error and a covariant result payload.
 */
package com.solsalio.allin.net.ws.data

import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class WebSocketResult<out T>(
    val id: Int,
    val method: String,
    val error: String?,
    val result: T
)
