/*
 * Wraps UltraSwipeRefresh with a classic pull header, so pages need only a refreshing flag and a
 * refresh callback. AppSwipeRefresh keeps one remembered UltraSwipeRefreshState and copies the
 * caller's flag into both its refreshing and loading fields on every recomposition. It also wraps
 * the callbacks so that the state turns busy before the caller's handler runs. SwipeRefresh and
 * SwipeRefreshPaging pass their arguments straight through. EmptyListRefreshLayout takes its flag
 * from pagingItems.isLoading() and puts the caller's items into a LazyColumn.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.king.ultraswiperefresh.UltraSwipeRefresh
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.king.ultraswiperefresh.indicator.classic.ClassicRefreshHeader

/**
 * isRefreshing defaults to refreshing, so callers may pass either one; if both are given, only
 * isRefreshing is used.
 */
@Composable
fun AppSwipeRefresh(
    refreshing: Boolean = false,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit = {},
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    isRefreshing: Boolean = refreshing,
    content: @Composable () -> Unit,
) {
    // The state is built once from the first flag value, and later values arrive only through the
    // two assignments below.
    val state = remember { UltraSwipeRefreshState(isRefreshing, isRefreshing) }
    // Writing the flag on each recomposition makes the header follow the caller, so it stops
    // refreshing once the caller passes false.
    state.isRefreshing = isRefreshing
    state.isLoading = isRefreshing

    // Keying on onRefresh picks up a new caller lambda; without it, the wrapper would keep calling
    // the first one.
    val onRefreshActual = remember(state, onRefresh) {
        {
            // Marks the state busy at once, so the header shows as refreshing before the caller's
            // flag comes back; the next recomposition overwrites it with the caller's value.
            state.isRefreshing = true
            state.isLoading = true
            onRefresh()
        }
    }

    // Rebuilt when state or onLoadMore changes.
    val onLoadMoreActual = remember(state, onLoadMore) {
        {
            state.isLoading = true
            onLoadMore()
            // Makes the block's last expression Unit, so the lambda's type is () -> Unit.
            Unit
        }
    }

    // loadMoreEnabled is false even though a load-more callback is supplied, and only refresh
    // follows enabled.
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

// Other names pages use for [AppSwipeRefresh].
@Composable
fun SwipeRefresh(refreshing: Boolean, onRefresh: () -> Unit, content: @Composable () -> Unit) =
    AppSwipeRefresh(refreshing, onRefresh, content = content)

/**
 * Unlike SwipeRefresh, this form also forwards the modifier.
 */
@Composable
fun SwipeRefreshPaging(isRefreshing: Boolean, onRefresh: () -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit) =
    AppSwipeRefresh(isRefreshing, onRefresh, modifier = modifier, content = content)

/**
 * A paged list that refreshes on a pull: it shows as refreshing while the first page loads, and a
 * pull reloads the list from its first page.
 */
@Composable
fun EmptyListRefreshLayout(pagingItems: LazyPagingItems<*>, modifier: Modifier = Modifier, content: LazyListScope.() -> Unit) =
    AppSwipeRefresh(pagingItems.isLoading(), { pagingItems.refresh() }, modifier = modifier) {
        LazyColumn(modifier = Modifier.fillMaxSize(), content = content)
    }
