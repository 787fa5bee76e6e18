/*
 * Renders the shared paging footer as a lazy list item for the given paging items, unless the
 * incoming change flags let the whole item be skipped.
 */
package com.solsalio.allin.ui.page.guess.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.paging.compose.LazyPagingItems

import com.solsalio.allin.ui.widgets.PagingKt

class GuessDetailPagingFooter(
    private val pagingItems: LazyPagingItems<*>
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, intValue: Int) {
        val int = intValue
        // Example: flags 0x10 mask to 0x10, so the footer is skipped while the composer is
        // skipping; flags 0x11 mask to 0x11, so the footer is always drawn.
        if ((int and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            PagingKt.PagingFooter(
                pagingItems,
                false,
                0,
                null,
                null,
                null,
                0,
                null,
                null,
                composer,
                8,
                1022
            )
        }
    }
}
