/*
 * Builds the lazy list body for the invite record page: the paged records first, then one footer
 * item after them.
 */
package com.solsalio.allin.ui.page.account.mine.invite.record

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.data.InviteRecord
import com.solsalio.allin.ui.widgets.addPagingItems

/**
 * Implementing the function type lets an instance be passed directly wherever a LazyListScope
 * content block is expected.
 */
class InviteRecordListContent(
    private val pagingItems: LazyPagingItems<InviteRecord>,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.addPagingItems(pagingItems, ComposableSingletonsInviteRecordPageKt.inviteRecordItem)
        // Footer item below the records
        lazyListScope.item {
            // The footer gets the same paging items that the rows come from.
            InviteRecordListFooter(pagingItems)
        }
    }
}
