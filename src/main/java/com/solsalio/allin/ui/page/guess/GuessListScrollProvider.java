package com.solsalio.allin.ui.page.guess;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a value from the list state on demand.
 */
public final class GuessListScrollProvider implements Function0<Integer> {
    public final int mode;
    public final LazyListState listState;

    public GuessListScrollProvider(LazyListState listState, int mode) {
        this.mode = mode;
        this.listState = listState;
    }

    @Override
    public final Integer invoke() {
        // Every mode returns the first item's scroll offset, held at 100 once that item has
        // scrolled away, so the mode value has no effect on the result.
        switch (this.mode) {
            case 0:
                return this.listState.getFirstVisibleItemIndex() > 0 ? 100 : this.listState.getFirstVisibleItemScrollOffset();
            case 1:
                return this.listState.getFirstVisibleItemIndex() > 0 ? 100 : this.listState.getFirstVisibleItemScrollOffset();
            case 2:
                return this.listState.getFirstVisibleItemIndex() > 0 ? 100 : this.listState.getFirstVisibleItemScrollOffset();
            default:
                return this.listState.getFirstVisibleItemIndex() > 0 ? 100 : this.listState.getFirstVisibleItemScrollOffset();
        }
    }
}
