/*
 * Supplies the detail page's top navigation bar and passes the list's scroll state along to it.
 */
package com.solsalio.allin.ui.page.guess.detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

import com.solsalio.allin.ui.widgets.TopBarKt

class GuessDetailTopBar(
    private val listState: LazyListState
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, intValue: Int) {
        val int = intValue
        // Flags 0x2 on a skipping composer leave the bar untouched; 0x0 or 0x3 mask to something
        // other than 0x2, so the bar is redrawn.
        if ((int and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TopBarKt.TopBarNavigation(Color.e, listState, composer, 6)
        }
    }
}
