/*
 * Pairs a numeric id and method name with a typed result payload.
 */
package unnamed

import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class WebSocketResult<T>(
    val id: Int,
    val method: String,
    val result: T
)
