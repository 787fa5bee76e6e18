/*
 * Holds a method name, a params map that defaults to empty, and an optional id.
 */
package com.solsalio.allin.net.ws.data

import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class TopicSubscription(var method: String, val params: Map<String, Any> = emptyMap(), val id: Long? = null)
