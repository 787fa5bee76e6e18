/*
 * Renders one preference switch row by forwarding the stored option pair and change callback to
 * FuturesPreferencePageKt.PreferenceSwitchRow with the composer it receives.
 */
package com.solsalio.allin.ui.page.futures.preference;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FuturesPreferenceContent implements Function2 {
    public final Pair option;
    public final Function1 onChange;

    /**
     * The changed argument is dropped; invoke derives fresh flags from the constant 1 through
     * updateChangedFlags instead, and ignores its own second argument.
     */
    public FuturesPreferenceContent(Pair option, Function1 onChange, int changed) {
        this.option = option;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        FuturesPreferencePageKt.PreferenceSwitchRow(this.option, this.onChange, composer, changed);
        return Unit.INSTANCE;
    }
}
