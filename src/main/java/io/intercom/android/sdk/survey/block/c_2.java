/*
 * Routes a Compose text link click to one of two handlers chosen by kind. Kind 0 treats the stored
 * pair as a URLSpan and a Context for BlockExtensionsKt.a; every other kind treats it as a
 * Function1 and a Set for TextBlockKt.l. Both handlers receive the clicked LinkAnnotation last.
 */
package io.intercom.android.sdk.survey.block;

import android.content.Context;
import android.text.style.URLSpan;

import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.LinkInteractionListener;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class c_2 implements LinkInteractionListener {
    /** Selects which click handler {@link #onClick(LinkAnnotation)} calls. */
    public final int a;
    public final Object b;
    public final Object c;

    public c_2(int kind, Object first, Object second) {
        a = kind;
        b = first;
        c = second;
    }

    @Override // androidx.compose.ui.text.LinkInteractionListener
    public final void onClick(LinkAnnotation linkAnnotation) {
        switch (a) {
            case 0:
                BlockExtensionsKt.a((URLSpan) b, (Context) c, linkAnnotation);
                return;
            default:
                TextBlockKt.l((Function1) b, (Set) c, linkAnnotation);
                return;
        }
    }
}
