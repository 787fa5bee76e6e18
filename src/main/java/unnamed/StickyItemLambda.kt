/*
 * Composable lazy-item lambda with no arguments; invoking it always throws NullPointerException.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

val stickyItemLambda: @Composable LazyItemScope.() -> Unit = {
    throw NullPointerException()
}
