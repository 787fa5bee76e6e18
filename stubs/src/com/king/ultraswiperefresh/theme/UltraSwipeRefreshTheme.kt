// Stand-in for the unserved UltraSwipeRefresh library: the app-wide settings of its refresh containers.
package com.king.ultraswiperefresh.theme

import androidx.compose.runtime.Composable
import com.king.ultraswiperefresh.UltraSwipeRefreshState

data class UltraSwipeRefreshConfig(
    /** Wraps every container's content; the default shows it as it is. */
    val contentContainer: @Composable (state: UltraSwipeRefreshState, content: @Composable () -> Unit) -> Unit =
        { _, content -> content() },
)

object UltraSwipeRefreshTheme {
    var config = UltraSwipeRefreshConfig()
}
