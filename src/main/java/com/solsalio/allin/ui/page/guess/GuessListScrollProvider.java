package com.solsalio.allin.ui.page.guess;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a value from the list state on demand.
 */
public final class GuessListScrollProvider implements Function0 {
    public final int mode;
    public final LazyListState listState;

    public GuessListScrollProvider(LazyListState listState, int mode) {
        this.mode = mode;
        this.listState = listState;
    }

    @Override
    public final Object invoke() {
        // Every mode returns the same listState.i() call, so the mode value has no effect on the
        // result.
        switch (this.mode) {
            case 0:
                return this.listState.i();
            case 1:
                return this.listState.i();
            case 2:
                return this.listState.i();
            default:
                return this.listState.i();
        }
    }
}
