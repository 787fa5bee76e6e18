package com.solsalio.allin.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.king.ultraswiperefresh.UltraSwipeRefresh
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.king.ultraswiperefresh.indicator.classic.ClassicRefreshHeader

@Composable
fun AppSwipeRefresh(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit = {},
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The state is created once; the two lines below copy the caller's flag into it on every
    // recomposition, so both refresh and load flags always follow `refreshing`.
    val state = remember { UltraSwipeRefreshState(refreshing, refreshing) }
    state.isRefreshing = refreshing
    state.isLoading = refreshing

    // The header shows as refreshing at once, before the caller's flag arrives. A new onRefresh
    // rebuilds this lambda.
    val onRefreshActual = remember(state, onRefresh) {
        {
            state.isRefreshing = true
            state.isLoading = true
            onRefresh()
        }
    }

    // Rebuilt only when state changes.
    val onLoadMoreActual = remember(state) {
        {
            state.isLoading = true
            onLoadMore()
            Unit
        }
    }

    UltraSwipeRefresh(
        state = state,
        onRefresh = onRefreshActual,
        onLoadMore = onLoadMoreActual,
        modifier = modifier,
        refreshEnabled = enabled,
        loadMoreEnabled = false,
        headerIndicator = { ClassicRefreshHeader(it) },
        content = { content() },
    )
}
