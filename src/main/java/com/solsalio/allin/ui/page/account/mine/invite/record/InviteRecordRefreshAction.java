/*
 * Each invoke calls refresh on the held LazyPagingItems, which makes Paging reload the list data,
 * then returns Unit.
 */
package com.solsalio.allin.ui.page.account.mine.invite.record;

import androidx.paging.compose.LazyPagingItems;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InviteRecordRefreshAction implements Function0 {
    public final LazyPagingItems pagingItems;

    public InviteRecordRefreshAction(LazyPagingItems pagingItems) {
        this.pagingItems = pagingItems;
    }

    @Override
    public final Object invoke() {
        this.pagingItems.refresh();
        return Unit.INSTANCE;
    }
}
