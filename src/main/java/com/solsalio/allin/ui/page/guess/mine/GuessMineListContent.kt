/*
 * Fills a lazy list with the captured paged topics, each drawn by a shared item composable, then
 * appends one trailing item built from the same paging items.
 */
package com.solsalio.allin.ui.page.guess.mine

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.ui.widgets.addPagingItems

class GuessMineListContent(private val items: LazyPagingItems<GuessTopic>) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        addPagingItems(scope, items, ComposableSingletonsGuessMinePageKt.`lambda-3`)
        scope.item(content = GuessMinePageKtLayoutOrder11111(items))

    }
}
