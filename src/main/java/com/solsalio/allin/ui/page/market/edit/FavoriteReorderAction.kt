/*
 * Moves one favourite to a new position after a drag and publishes a fresh list so the state
 * change is observed.
 */
package com.solsalio.allin.ui.page.market.edit

import androidx.compose.runtime.MutableState
import org.burnoutcrew.reorderable.ItemPosition

class FavoriteReorderAction(
    val listState: MutableState<List<String>>,
    val kind: Int,
) : Function2<ItemPosition, ItemPosition, Unit> {

    override operator fun invoke(from: ItemPosition, to: ItemPosition) {
        when(kind) {
            0 -> {
                listState.value = listState.value.toMutableList().apply {
                    // removeAt runs before add, so to.index counts in the shortened list:
                    // [A,B,C,D] moved from 0 to 2 gives [B,C,A,D].
                    add(to.index, removeAt(from.index))
                }
            }

            else -> {
                listState.value = listState.value.toMutableList().apply {
                    add(to.index, removeAt(from.index))
                }
            }
        }
    }
}
