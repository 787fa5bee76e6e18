/*
 * Holds a mutable method name, a parameter map that defaults to empty, and an optional id.
 */
package unnamed

import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class TopicSubscription(
    var method: String,
    val params: Map<String, Any> = mapOf(),
    val id: Int? = null
)
