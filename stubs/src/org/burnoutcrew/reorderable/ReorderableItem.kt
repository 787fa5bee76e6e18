// Stand-in for the reorderable-list library (its served artifact is empty): one item of a
// reorderable list. The dragged item is drawn above the others at the finger; the others move to
// their new places with the lazy list's item animation.
package org.burnoutcrew.reorderable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex

/** [key] is the item's key in the LazyColumn; [content] is told whether the item is being dragged. */
@Composable
fun LazyItemScope.ReorderableItem(
    reorderableState: ReorderableLazyListState,
    key: Any?,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.(isDragging: Boolean) -> Unit,
) {
    val isDragging = reorderableState.draggingItemKey == key
    val itemModifier = if (isDragging) {
        Modifier.zIndex(1f).graphicsLayer { translationY = reorderableState.draggingItemOffset }
    } else {
        Modifier.animateItem()
    }
    Box(modifier.then(itemModifier)) {
        content(isDragging)
    }
}
