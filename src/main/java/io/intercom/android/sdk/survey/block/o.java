/*
 * Replays one of two composables as a Function2 over a Composer and an int, reusing the generic
 * fields g, i, j and n for different types per kind. Kind 0, set by the first constructor, sends
 * block render data, suffix text and two Function1 callbacks to TextBlockKt.j. Kind 1, set by the
 * second constructor, sends a click Function0, a card style, an interaction source and Function3
 * content to IntercomCardKt.a. The modifier, the boolean and the two trailing ints keep the same
 * meaning in both kinds.
 */
package io.intercom.android.sdk.survey.block;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.ui.component.IntercomCardKt;
import io.intercom.android.sdk.ui.component.IntercomCardStyle;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class o implements Function2 {
    /** Selects which composable {@link #invoke(Object, Object)} calls. */
    public final int a;
    public final Modifier b;
    /**
     * Holds BlockRenderData for kind 0 and the click Function0 for kind 1. Likewise, i, j and n
     * switch between suffix text, a Function1 and a link callback for kind 0, and the card style,
     * interaction source and content for kind 1.
     */
    public final Object g;
    public final Object i;
    public final Object j;
    public final boolean c;
    /**
     * Typed as the common Function supertype so it can hold either the Function1 link handler or
     * the Function3 card content.
     */
    public final Function n;
    public final int d;
    public final int f;

    public o(Modifier modifier, BlockRenderData blockRenderData, SuffixText suffixText, Function1 function1,
            boolean enabled, Function1 onLinkClick, int changed, int defaults) {
        a = 0;
        this.b = modifier;
        this.g = blockRenderData;
        this.i = suffixText;
        this.j = function1;
        this.c = enabled;
        this.n = onLinkClick;
        this.d = changed;
        this.f = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (a) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    BlockRenderData blockRenderData = (BlockRenderData) this.g;
                    int changed = this.d;
                    int defaults = this.f;
                    return TextBlockKt.j(b, blockRenderData, (SuffixText) i, (Function1) j, c, (Function1) this.n,
                            changed, defaults, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    Function0 onClick = (Function0) this.g;
                    Function3 content = (Function3) this.n;
                    int changed = this.d;
                    int defaults = this.f;
                    return IntercomCardKt.a(onClick, b, c, (IntercomCardStyle.Style) i, (MutableInteractionSource) j,
                            content, changed, defaults, composer, intValue);
                }
        }
    }

    public o(Function0 function0, Modifier modifier, boolean enabled, IntercomCardStyle.Style style,
            MutableInteractionSource mutableInteractionSource, Function3 function3, int changed, int defaults) {
        a = 1;
        this.g = function0;
        this.b = modifier;
        this.c = enabled;
        this.i = style;
        this.j = mutableInteractionSource;
        this.n = function3;
        this.d = changed;
        this.f = defaults;
    }
}
