/*
 * Acts as a predicate over destinations: it returns true when the controller's map `m` has no key
 * equal to the destination's `b.d`.
 */
package androidx.navigation.internal

import androidx.navigation.NavDestination

class e(
    val b: NavControllerImpl,
    val a: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any {
        val navDestination = input as NavDestination
        return when (a) {
            0 -> !b.m.containsKey(navDestination.b.d)
            else -> !b.m.containsKey(navDestination.b.d)
        }
    }
}
