/*
 * A nested scroll connection that never consumes scroll, because both callbacks return
 * Offset.Zero. A positive available y in pre-scroll, or a negative available y in post-scroll,
 * throws NullPointerException instead.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

class SpotPageNestedScrollConnection : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return if (available.y > 0f) throw NullPointerException() else Offset.Zero
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        return if (available.y < 0f) throw NullPointerException() else Offset.Zero
    }
}
