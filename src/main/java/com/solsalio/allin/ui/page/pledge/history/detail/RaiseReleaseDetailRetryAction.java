/*
 * Wraps a LazyPagingItems in a no-argument callback that, each time it runs, calls refresh to
 * start a new load of the paged data and returns Unit.
 */
package com.solsalio.allin.ui.page.pledge.history.detail;

import androidx.paging.compose.LazyPagingItems;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RaiseReleaseDetailRetryAction implements Function0 {
    public final LazyPagingItems pagingItems;

    public RaiseReleaseDetailRetryAction(LazyPagingItems lazyPagingItems) {
        this.pagingItems = lazyPagingItems;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.pagingItems.refresh();
        return Unit.INSTANCE;
    }
}
