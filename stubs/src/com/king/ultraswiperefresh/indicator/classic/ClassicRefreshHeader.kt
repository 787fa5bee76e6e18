// Stand-in for the unserved UltraSwipeRefresh library: its classic header, a ring that fills as the content is
// pulled down and spins while refreshing.
package com.king.ultraswiperefresh.indicator.classic

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.king.ultraswiperefresh.RefreshHeaderHeight
import com.king.ultraswiperefresh.UltraSwipeRefreshState

@Composable
fun ClassicRefreshHeader(state: UltraSwipeRefreshState, modifier: Modifier = Modifier) {
    val threshold = with(LocalDensity.current) { RefreshHeaderHeight.toPx() }
    if (state.isRefreshing) {
        CircularProgressIndicator(modifier = modifier.size(24.dp), strokeWidth = 2.dp)
    } else {
        CircularProgressIndicator(
            progress = (state.indicatorOffset / threshold).coerceIn(0f, 1f),
            modifier = modifier.size(24.dp),
            strokeWidth = 2.dp,
        )
    }
}
