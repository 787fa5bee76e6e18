/*
 * Clears focus through the held FocusManager each time it is invoked and returns Unit; all four
 * caseId branches, including default, make the identical clearFocus(false) call, so the id tells
 * instances apart but never changes behavior.
 */
package com.solsalio.allin.ui.page.account.forget.setting;

import androidx.compose.ui.focus.FocusManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearFocusAction implements Function0 {
    public final FocusManager focusManager;
    public final int caseId;

    public ClearFocusAction(FocusManager focusManager, int i) {
        this.caseId = i;
        this.focusManager = focusManager;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
            {
                // Passing false asks for a non-forced clear, so Compose leaves focus in place if a
                // focused component has captured it.
                this.focusManager.clearFocus(false);
                return Unit.INSTANCE;
            }
            case 1:
            {
                this.focusManager.clearFocus(false);
                return Unit.INSTANCE;
            }
            case 2:
            {
                this.focusManager.clearFocus(false);
                return Unit.INSTANCE;
            }
            default:
            {
                this.focusManager.clearFocus(false);
                return Unit.INSTANCE;
            }
        }
    }
}
