/*
 * Wraps a single d() call on the captured LazyPagingItems as a no-argument callback. Both branches
 * make the same call, so the type tells instances apart but never changes the effect.
 */
package com.solsalio.allin.ui.page.spot.order;

import androidx.paging.compose.LazyPagingItems;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SpotOrderPagingRetry implements Function0 {
    public final int type;
    /**
     * Held by reference, so invoke acts on whatever state this paging object has at the moment of
     * the call.
     */
    public final LazyPagingItems items;

    public SpotOrderPagingRetry(LazyPagingItems lazyPagingItems, int i) {
        this.type = i;
        this.items = lazyPagingItems;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                this.items.d();
                return Unit.INSTANCE;
            default:
                this.items.d();
                return Unit.INSTANCE;
        }
    }
}
