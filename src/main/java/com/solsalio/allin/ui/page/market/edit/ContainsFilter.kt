/*
 * Reports whether a key is in the selected list; kind is checked, but each branch runs the same
 * contains test.
 */
package com.solsalio.allin.ui.page.market.edit

import androidx.compose.runtime.snapshots.SnapshotStateList

class ContainsFilter(
    val selected: SnapshotStateList<String>,
    val kind: Int,
) : Function1<String, Boolean> {

    override operator fun invoke(key: String): Boolean {
        return when(kind) {
            0 -> {
                selected.contains(key)
            }

            else -> {
                selected.contains(key)
            }
        }
    }
}
