// Stand-in for the reorderable-list library (its served artifact is empty): the modifiers of a
// reorderable list. reorderable goes on the LazyColumn; detectReorder goes on the element a drag
// starts from (the list itself, or a handle in an item) and starts dragging the item under the
// finger once it moves vertically past the touch slop.
package org.burnoutcrew.reorderable

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import kotlin.math.abs

fun Modifier.reorderable(state: ReorderableLazyListState): Modifier =
    onGloballyPositioned { state.listCoordinates = it }

fun Modifier.detectReorder(state: ReorderableLazyListState): Modifier = composed {
    var coordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
    onGloballyPositioned { coordinates = it }
        .pointerInput(state) {
            awaitEachGesture {
                // The initial pass sees the touch before the list's own scrolling does, so a
                // started drag is consumed here and does not scroll the list.
                val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
                var dragging = false
                while (true) {
                    val change = awaitPointerEvent(PointerEventPass.Initial).changes
                        .firstOrNull { it.id == down.id } ?: break
                    if (!change.pressed) break
                    if (!dragging) {
                        val moved = change.position - down.position
                        if (abs(moved.x) > viewConfiguration.touchSlop) break
                        if (abs(moved.y) <= viewConfiguration.touchSlop) continue
                        if (!state.onDragStart(state.toListOffset(coordinates, down.position))) break
                        dragging = true
                        state.onDrag(moved.y)
                    } else {
                        state.onDrag(change.positionChange().y)
                    }
                    change.consume()
                }
                if (dragging) state.onDragEnd()
            }
        }
}
