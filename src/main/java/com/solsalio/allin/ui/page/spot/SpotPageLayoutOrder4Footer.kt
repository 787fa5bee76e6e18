/*
 * Shows the shared Paging widget, called with no arguments, as the closing row of the spot order
 * list.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.ui.widgets.Paging

class SpotPageLayoutOrder4Footer(
    private val pagingItems: LazyPagingItems<*>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        com.solsalio.allin.ui.widgets.Paging()
    }
}
