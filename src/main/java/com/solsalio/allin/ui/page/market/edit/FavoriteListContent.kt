/*
 * Fills a lazy list with the favourite rows being edited: spot rows when kind is 0, and futures
 * rows for any other kind. Each row gets the shared reorder state, the selection list and
 * listState.
 */
package com.solsalio.allin.ui.page.market.edit

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.solsalio.allin.ui.page.futures.FuturesLambdaDispatcher
import org.burnoutcrew.reorderable.ReorderableLazyListState

class FavoriteListContent(
    val listState: MutableState<List<String>>,
    val reorderState: ReorderableLazyListState,
    val selectedList: SnapshotStateList<String>,
    val kind: Int,
) : Function1<LazyListScope, Unit> {

    override operator fun invoke(lazyListScope: LazyListScope) {
        when(kind) {
            0 -> {
                // The list is read once per build, and every row lambda indexes this same
                // snapshot, so the count and the contents always match.
                val content = listState.value
                // Keys tie each row to its item rather than to its position, so they must be
                // unique within the list, as Compose requires.
                lazyListScope.items(
                    count = content.size,
                    key = SpotItemKey(FuturesLambdaDispatcher(24), content),
                    contentType = SpotContentType(content)) {
                    SpotItemContent(content[it], reorderState, selectedList, listState)
                }
                return
            }
            else -> {
                val content = listState.value
                lazyListScope.items(
                    count = content.size,
                    key = FuturesItemKey(FuturesLambdaDispatcher(23), content),
                    contentType = FuturesContentType(content)) {
                    FuturesItemContent(content[it], reorderState, selectedList, listState)
                }
                return
            }
        }
    }
}
