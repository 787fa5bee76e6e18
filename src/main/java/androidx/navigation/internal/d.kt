/*
 * Marks both shared flags as true for each back stack entry passed in, then forwards the entry,
 * the captured Boolean and the captured deque to the controller's `q`.
 */
package androidx.navigation.internal

import androidx.navigation.NavBackStackEntry
import kotlin.collections.ArrayDeque
import kotlin.jvm.internal.Ref

class d(
    val a: Ref.BooleanRef,
    val b: Ref.BooleanRef,
    val c: NavControllerImpl,
    val d: Boolean,
    val f: ArrayDeque<NavBackStackEntry>,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any {
        val entry = input as NavBackStackEntry
        // Both flags are set before `q` runs, so they read true even if that call throws.
        a.element = true
        b.element = true
        c.q(entry, d, f)
        return Unit
    }
}
