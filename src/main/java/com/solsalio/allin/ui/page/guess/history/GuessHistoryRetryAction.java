/*
 * Retry handler for the guess history list. Each invoke asks the captured LazyPagingItems to
 * refresh and then returns Unit.
 */
package com.solsalio.allin.ui.page.guess.history;

import androidx.paging.compose.LazyPagingItems;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GuessHistoryRetryAction implements Function0<Unit> {
    public final LazyPagingItems pagingItems;

    public GuessHistoryRetryAction(LazyPagingItems pagingItems) {
        this.pagingItems = pagingItems;
    }

    @Override
    public final Unit invoke() {
        this.pagingItems.refresh();
        return Unit.INSTANCE;
    }
}
