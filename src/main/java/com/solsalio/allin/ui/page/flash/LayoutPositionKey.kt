package com.solsalio.allin.ui.page.flash

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.solsalio.allin.data.FlashPosition

/** Content type for the position at the given index: none. */
class LayoutPositionKey(
    private val list: SnapshotStateList<FlashPosition>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here before null is returned.
        list[index]
        return null
    }
}
