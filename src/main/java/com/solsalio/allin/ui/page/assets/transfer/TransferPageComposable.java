/*
 * Calls AssetsTransferPage again with the arguments it captured, and can itself be invoked as a
 * Function2 of Composer and flags. It ignores the incoming flags. Instead, the page gets the
 * stored changed value with 1 ORed in, passed through RecomposeScopeImplKt.updateChangedFlags.
 */
package com.solsalio.allin.ui.page.assets.transfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TransferPageComposable implements Function2 {
    public final boolean enabled;
    public final String title;
    public final String subtitle;
    public final String hint;
    public final Function1 onValueChange;
    public final Function0 onClick;
    public final int changed;

    public TransferPageComposable(boolean enabled, String title, String subtitle, String hint, Function1 onValueChange, Function0 onClick, int changed) {
        this.enabled = enabled;
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.onValueChange = onValueChange;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        // For example, a stored changed value of 0 becomes updateChangedFlags(1).
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        boolean enabled = this.enabled;
        String title = this.title;
        String subtitle = this.subtitle;
        String hint = this.hint;
        Function1 onValueChange = this.onValueChange;
        Function0 onClick = this.onClick;
        AssetsTransferPageKt.AssetsTransferPage(enabled, title, subtitle, hint, onValueChange, onClick, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
