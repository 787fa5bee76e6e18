/*
 * Replays one of two block composables as a Function2 over a Composer and an int. The constructor
 * used fixes the kind: starting with the Block selects 0 and BlockViewKt.f, while starting with
 * the Modifier selects 1 and LinkListBlockKt.a. Both targets receive the modifier, block, long,
 * text and the two stored ints in that order, followed by the Composer and the caller's int.
 */
package io.intercom.android.sdk.survey.block;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.blocks.lib.models.Block;

import kotlin.jvm.functions.Function2;

public final class g implements Function2 {
    /** Selects which composable {@link #invoke(Object, Object)} calls. */
    public final int a;
    public final Modifier b;
    public final Block c;
    public final long d;
    public final String f;
    public final int g;
    public final int i;

    /**
     * Kind 1 constructor; it mirrors the kind 0 one below except that the Modifier comes first.
     */
    public g(Modifier modifier, Block block, long color, String text, int changed, int defaults) {
        a = 1;
        this.b = modifier;
        this.c = block;
        this.d = color;
        this.f = text;
        g = changed;
        this.i = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (a) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    Block block = this.c;
                    int changed = g;
                    int defaults = this.i;
                    long color = this.d;
                    return BlockViewKt.f(b, block, color, this.f, changed, defaults, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    Block block = this.c;
                    String text = this.f;
                    int changed = g;
                    int defaults = this.i;
                    return LinkListBlockKt.a(b, block, this.d, text, changed, defaults, composer, intValue);
                }
        }
    }

    /**
     * Kind 0 constructor, told apart from the one above only by its Block, long, Modifier order.
     */
    public g(Block block, long color, Modifier modifier, String text, int changed, int defaults) {
        a = 0;
        this.c = block;
        this.d = color;
        this.b = modifier;
        this.f = text;
        g = changed;
        this.i = defaults;
    }
}
