/*
 * Composable lazy-item lambda taking an index; invoking it always throws NullPointerException.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

val itemContentLambda: @Composable LazyItemScope.(Int) -> Unit = {
    throw NullPointerException()
}
