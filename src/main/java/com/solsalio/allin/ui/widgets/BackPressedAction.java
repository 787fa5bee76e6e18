/*
 * Wraps an optional OnBackPressedDispatcher as a no-argument callback that asks it to handle a
 * back press.
 */
package com.solsalio.allin.ui.widgets;

import androidx.activity.OnBackPressedDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Two Function0 lambdas in one class; both forward to the dispatcher when it is present.
public final class BackPressedAction implements Function0<Unit> {
    public final int kind;
    public final OnBackPressedDispatcher dispatcher;

    public BackPressedAction(OnBackPressedDispatcher dispatcher, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
    }

    @Override
    public Unit invoke() {
        // Either kind calls onBackPressed. With a null dispatcher nothing happens and Unit is
        // still returned, so callers need no null check.
        switch (kind) {
            case 0: {
                if (dispatcher != null) {
                    dispatcher.onBackPressed();
                }
                return Unit.INSTANCE;
            }
            default: {
                if (dispatcher != null) {
                    dispatcher.onBackPressed();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
