/*
 * Reloads a paged list on demand: invoke calls refresh on one of two LazyPagingItems, chosen by
 * variant, and always returns Unit.
 */
package com.solsalio.allin.ui.page.pledge.history;

import androidx.paging.compose.LazyPagingItems;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PledgeHistoryRetryAction implements Function0 {
    // 0 acts on the primary items, 1 on the secondary items, any other value does nothing
    public final int variant;
    public final LazyPagingItems primaryItems;
    public final LazyPagingItems secondaryItems;

    public PledgeHistoryRetryAction(int i, LazyPagingItems lazyPagingItems, LazyPagingItems lazyPagingItems2) {
        this.variant = i;
        this.primaryItems = lazyPagingItems;
        this.secondaryItems = lazyPagingItems2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                // refresh starts a new load of the paged data; the secondary list is not touched
                // in this case.
                this.primaryItems.refresh();
                return unit;
            case 1:
                this.secondaryItems.refresh();
                return unit;
            default:
                return unit;
        }
    }
}
