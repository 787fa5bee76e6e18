/*
 * Defers one of two block actions as a Kotlin Function0. Kind 0 passes the stored value as a
 * BlockAttachment, with the context, to AttachmentBlockKt.d. Any other kind passes it as a String
 * url to VideoFileBlockKt.b.
 */
package io.intercom.android.sdk.survey.block;

import android.content.Context;

import io.intercom.android.sdk.blocks.lib.models.BlockAttachment;

import kotlin.jvm.functions.Function0;

public final class a_2 implements Function0 {
    /** Selects which wrapped call {@link #invoke()} runs. */
    public final int a;
    public final Object c;
    public final Context b;

    public a_2(Object value, Context context, int kind) {
        a = kind;
        c = value;
        b = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (a) {
            case 0:
                return AttachmentBlockKt.d((BlockAttachment) this.c, b);
            default:
                {
                    String url = (String) this.c;
                    return VideoFileBlockKt.b(b, url);
                }
        }
    }
}
