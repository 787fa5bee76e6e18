package androidx.navigation.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

/**
 * Shared no-argument lambda; [a] selects between creating a nav controller for a context
 * and keeping only the back stack entries of composable destinations.
 */
class g(first: Any?, id: Int) : () -> Any {
    @JvmField val a: Int = id
    @JvmField val b: Any? = first

    /**
     * Any id other than 0 reads b as a state holding back stack entries and keeps only those whose
     * navigator is named "composable", preserving order.
     */
    override fun invoke() = when (a) {
        // Each call creates a fresh controller for the context in b.
        0 -> createNavController(b as Context)
        else -> ((b as MutableState<*>).value as List<*>).filter {
            (it as NavBackStackEntry).destination.navigatorName == "composable"
        }
    }
}
