// Stand-in for the unserved UltraSwipeRefresh library: the pull-to-refresh container. Its content is shown
// through UltraSwipeRefreshTheme.config.contentContainer; a pull down from the top past the header's height
// calls onRefresh, a pull up from the end past it calls onLoadMore. The header stays out while refreshing.
package com.king.ultraswiperefresh

import androidx.compose.animation.core.animate
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import com.king.ultraswiperefresh.indicator.classic.ClassicRefreshHeader
import com.king.ultraswiperefresh.theme.UltraSwipeRefreshTheme
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/** The height the header takes while refreshing, which is also how far a pull must go. */
internal val RefreshHeaderHeight = 56.dp

/** A pull moves the content half as far as the finger. */
private const val DragRate = 0.5f

@Composable
fun UltraSwipeRefresh(
    state: UltraSwipeRefreshState,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier,
    refreshEnabled: Boolean = true,
    loadMoreEnabled: Boolean = true,
    headerIndicator: @Composable (UltraSwipeRefreshState) -> Unit = { ClassicRefreshHeader(it) },
    content: @Composable () -> Unit,
) {
    val threshold = with(LocalDensity.current) { RefreshHeaderHeight.toPx() }
    val scope = rememberCoroutineScope()
    val refresh by rememberUpdatedState(onRefresh)
    val loadMore by rememberUpdatedState(onLoadMore)
    val canRefresh by rememberUpdatedState(refreshEnabled)
    val canLoadMore by rememberUpdatedState(loadMoreEnabled)

    // Where the content rests: under the header while refreshing, above the footer while loading.
    fun restingOffset() = when {
        state.isRefreshing -> threshold
        state.isLoading && state.indicatorOffset < 0f -> -threshold
        else -> 0f
    }

    suspend fun settle() {
        animate(state.indicatorOffset, restingOffset()) { value, _ -> state.indicatorOffset = value }
    }

    LaunchedEffect(state.isRefreshing, state.isLoading) { settle() }

    val connection = remember(state, threshold) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (source != NestedScrollSource.UserInput) return Offset.Zero
                val offset = state.indicatorOffset
                // Scrolling back first takes the header or footer in again.
                val next = when {
                    offset > 0f && available.y < 0f -> (offset + available.y).coerceAtLeast(0f)
                    offset < 0f && available.y > 0f -> (offset + available.y).coerceAtMost(0f)
                    else -> return Offset.Zero
                }
                state.indicatorOffset = next
                return Offset(0f, next - offset)
            }

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                if (source != NestedScrollSource.UserInput) return Offset.Zero
                // What the content could not scroll at its top (down) or its end (up) pulls it.
                val pullsDown = available.y > 0f && canRefresh && !state.isRefreshing
                val pullsUp = available.y < 0f && canLoadMore && !state.isLoading
                if (!pullsDown && !pullsUp) return Offset.Zero
                state.indicatorOffset += available.y * DragRate
                return Offset(0f, available.y)
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                val offset = state.indicatorOffset
                if (offset == 0f) return Velocity.Zero
                when {
                    offset >= threshold && canRefresh && !state.isRefreshing -> refresh()
                    offset <= -threshold && canLoadMore && !state.isLoading -> loadMore()
                }
                scope.launch { settle() }
                return available
            }
        }
    }

    Box(modifier = modifier.clipToBounds().nestedScroll(connection)) {
        Box(Modifier.offset { IntOffset(0, state.indicatorOffset.roundToInt()) }) {
            UltraSwipeRefreshTheme.config.contentContainer(state, content)
        }
        if (state.indicatorOffset > 0f || state.isRefreshing) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .height(RefreshHeaderHeight)
                    .offset { IntOffset(0, (state.indicatorOffset - threshold).roundToInt()) },
                contentAlignment = Alignment.Center,
            ) {
                headerIndicator(state)
            }
        }
    }
}
