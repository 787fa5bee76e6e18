/*
 * Applies one of two modifier builders from ImageBlockKt$ImageBlock$1 as a Function1 on a
 * Modifier, passing the two stored floats before it; kind 0 picks a and any other kind picks b.
 */
package io.intercom.android.sdk.survey.block;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class h implements Function1 {
    /** Selects which modifier builder {@link #invoke(Object)} calls. */
    public final int a;
    public final float b;
    public final float c;

    public h(float width, float totalHeight, int kind) {
        a = kind;
        b = width;
        c = totalHeight;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.a;
        Modifier modifier = (Modifier) obj;
        switch (kind) {
            case 0:
                return ImageBlockKt$ImageBlock$1.a(b, c, modifier);
            default:
                return ImageBlockKt$ImageBlock$1.b(b, c, modifier);
        }
    }
}
