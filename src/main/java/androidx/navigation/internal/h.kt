/*
 * Returns true for a String key that b.c() does not contain; both values of a run the same check.
 */
package androidx.navigation.internal

import androidx.navigation.NavDeepLink

class h(@JvmField val b: NavDeepLink, @JvmField val a: Int) :
    Function1<Any, Any> {
    override fun invoke(p0: Any): Any {
        val key = p0 as String
        return when (a) {
            0 -> !b.c().contains(key)
            else -> !b.c().contains(key)
        }
    }
}
