/*
 * Holds the four arguments of the convert dialog's asset item, so that Compose can call
 * GuessConvertKt.ItemAsset with them again when its scope recomposes.
 */
package com.solsalio.allin.ui.dialog.guess;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable content that recomposes the convert asset item.
 */
public final class GuessConvertContent implements Function2 {
    /**
     * All four fields are final, so new enabled, error or text values need a new instance; the
     * constructor's last argument is not kept.
     */
    public final boolean isEnabled;
    public final boolean isError;
    public final String text;
    public final Function1 onValueChange;

    public GuessConvertContent(boolean isEnabled, boolean isError, String text, Function1 onValueChange, int flags) {
        this.isEnabled = isEnabled;
        this.isError = isError;
        this.text = text;
        this.onValueChange = onValueChange;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        // changedArg is not read; the flags come from a fixed constant through updateChangedFlags
        // on each call.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(3079);
        boolean enabled = this.isEnabled;
        boolean error = this.isError;
        String value = this.text;
        Function1 onChange = this.onValueChange;
        // The locals pass the fields in the same order as they are declared, matching ItemAsset's
        // parameter order.
        GuessConvertKt.ItemAsset(enabled, error, value, onChange, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
