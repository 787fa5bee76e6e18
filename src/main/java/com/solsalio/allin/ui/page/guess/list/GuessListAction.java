package com.solsalio.allin.ui.page.guess.list;

import androidx.compose.runtime.MutableState;
import androidx.paging.compose.LazyPagingItems;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Variant 0 returns the size of the list held in a state, variant 1 toggles a boolean state,
 * any other variant acts on the paging items.
 */
public final class GuessListAction implements Function0 {
    public final int variant;

    public final Object source;

    public GuessListAction(Object source, int i) {
        this.variant = i;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variant 0 requires the state to hold a List and returns its size boxed. For
                // example, 3 items give Integer 3, and an empty list gives 0.
                return Integer.valueOf(((List) ((MutableState) this.source).getValue()).size());
            case 1:
                MutableState state = (MutableState) this.source;
                // A null state value fails on unboxing. Otherwise true flips to false and back.
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return Unit.INSTANCE;
            // Every variant other than 0 and 1 requires source to be LazyPagingItems, or the cast
            // throws.
            default:
                ((LazyPagingItems) this.source).refresh();
                return Unit.INSTANCE;
        }
    }
}
