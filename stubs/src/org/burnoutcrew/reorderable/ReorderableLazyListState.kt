// Stand-in for the reorderable-list library (its served artifact is empty): the drag state of a
// reorderable vertical lazy list. While an item is dragged it follows the finger; once its middle
// is over another item, onMove is called with the two positions, and the caller reorders its list.
// Dragging past the top or bottom edge scrolls the list.
package org.burnoutcrew.reorderable

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReorderableLazyListState internal constructor(
    val listState: LazyListState,
    private val scope: CoroutineScope,
    private val onMove: (ItemPosition, ItemPosition) -> Unit,
) {
    /** Key of the item being dragged; null when no drag is going on. */
    var draggingItemKey by mutableStateOf<Any?>(null)
        private set

    /** Where the list is laid out, set by Modifier.reorderable. */
    internal var listCoordinates: LayoutCoordinates? = null

    // The dragged item's offset when the drag started, plus how far the finger has moved since.
    private var initialOffset = 0
    private var dragDelta by mutableFloatStateOf(0f)

    private val draggingItemInfo: LazyListItemInfo?
        get() = draggingItemKey?.let { key -> listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == key } }

    /** How far from its laid-out place the dragged item is drawn, so that it stays under the finger. */
    internal val draggingItemOffset: Float
        get() = draggingItemInfo?.let { initialOffset + dragDelta - it.offset } ?: 0f

    /** Turns a position in [coordinates] into an offset along the list, as item offsets count it. */
    internal fun toListOffset(coordinates: LayoutCoordinates?, position: Offset): Float {
        val list = listCoordinates
        val y = if (list != null && coordinates != null && coordinates.isAttached && list.isAttached) {
            list.localPositionOf(coordinates, position).y
        } else {
            position.y
        }
        return y + listState.layoutInfo.viewportStartOffset
    }

    /** Starts dragging the item at [offset]; false when there is none. */
    internal fun onDragStart(offset: Float): Boolean {
        val item = listState.layoutInfo.visibleItemsInfo.firstOrNull { offset.toInt() in it.offset until it.offset + it.size }
            ?: return false
        draggingItemKey = item.key
        initialOffset = item.offset
        dragDelta = 0f
        return true
    }

    internal fun onDrag(delta: Float) {
        dragDelta += delta
        val dragging = draggingItemInfo ?: return
        val start = initialOffset + dragDelta
        val middle = (start + dragging.size / 2f).toInt()
        val target = listState.layoutInfo.visibleItemsInfo.firstOrNull {
            it.key != dragging.key && middle in it.offset until it.offset + it.size
        }
        if (target != null) {
            // The list keeps its first visible item in place; when that item is one of the two
            // that trade places, its scroll position is restored so the list does not jump.
            val firstIndex = listState.firstVisibleItemIndex
            val firstOffset = listState.firstVisibleItemScrollOffset
            onMove(ItemPosition(dragging.index, dragging.key), ItemPosition(target.index, target.key))
            if (dragging.index == firstIndex || target.index == firstIndex) {
                scope.launch { listState.scrollToItem(firstIndex, firstOffset) }
            }
        } else {
            val layoutInfo = listState.layoutInfo
            val end = start + dragging.size
            val overscroll = when {
                start < layoutInfo.viewportStartOffset -> start - layoutInfo.viewportStartOffset
                end > layoutInfo.viewportEndOffset -> end - layoutInfo.viewportEndOffset
                else -> 0f
            }
            if (overscroll != 0f) listState.dispatchRawDelta(overscroll)
        }
    }

    internal fun onDragEnd() {
        draggingItemKey = null
        dragDelta = 0f
    }
}

/**
 * [onMove] is called with the dragged item's position and the position it moves to; it should
 * move the item in the list the LazyColumn shows.
 */
@Composable
fun rememberReorderableLazyListState(
    onMove: (ItemPosition, ItemPosition) -> Unit,
    listState: LazyListState = rememberLazyListState(),
): ReorderableLazyListState {
    val scope = rememberCoroutineScope()
    val currentOnMove by rememberUpdatedState(onMove)
    return remember(listState) {
        ReorderableLazyListState(listState, scope) { from, to -> currentOnMove(from, to) }
    }
}
