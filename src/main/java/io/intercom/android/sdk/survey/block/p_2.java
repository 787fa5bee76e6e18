/*
 * Serves two text block callbacks as one Function1 class, picked by kind. Kind 0 receives a
 * SemanticsPropertyReceiver and passes it to TextBlockKt$TextBlock$3.a with the stored
 * AnnotatedString and SuffixText. Any other kind receives a TextLayoutResult and passes it to b
 * with a MutableState and a Function1. The stored objects must match the kind, or the casts fail.
 */
package io.intercom.android.sdk.survey.block;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextLayoutResult;

import kotlin.jvm.functions.Function1;

public final class p_2 implements Function1 {
    /** Selects which callback {@link #invoke(Object)} runs. */
    public final int a;
    public final Object b;
    public final Object c;

    public p_2(int kind, Object first, Object second) {
        a = kind;
        b = first;
        c = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (a) {
            case 0:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                    return TextBlockKt$TextBlock$3.a((AnnotatedString) b, (SuffixText) c, receiver);
                }
            default:
                {
                    TextLayoutResult result = (TextLayoutResult) obj;
                    return TextBlockKt$TextBlock$3.b((MutableState) b, (Function1) c, result);
                }
        }
    }
}
