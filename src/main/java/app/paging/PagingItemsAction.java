/*
 * Wraps a LazyPagingItems in a zero-argument function whose kind, set once, picks which reducer
 * helper receives the items, or calls the items' `d` method and returns Unit.
 */
package app.paging;

import androidx.paging.compose.LazyPagingItems;

import io.intercom.android.sdk.m5.inbox.reducers.InboxPagingItemsReducerKt;
import io.intercom.android.sdk.tickets.list.reducers.TicketsListReducerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PagingItemsAction implements Function0 {
    public final int kind;
    public final LazyPagingItems items;

    public PagingItemsAction(LazyPagingItems lazyPagingItems, int i) {
        this.kind = i;
        this.items = lazyPagingItems;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 and 1 use the inbox reducers and kinds 2 and 3 the tickets-list reducers. Any
        // other value takes the default branch.
        switch (this.kind) {
            case 0:
                return InboxPagingItemsReducerKt.b(this.items);
            case 1:
                return InboxPagingItemsReducerKt.a(this.items);
            case 2:
                return TicketsListReducerKt.c(this.items);
            case 3:
                return TicketsListReducerKt.b(this.items);
            default:
                this.items.d();
                return Unit.INSTANCE;
        }
    }
}
