/*
 * Zero-argument supplier over one list. Kinds 0 to 8 report the list's size at the moment of the
 * call. Kind 9, or any other value including negatives, reads the first element as a KType and
 * returns the result of its g call.
 */
package com.solsalio.allin.ui.page.account.forget;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

import kotlinx.serialization.SerializersCacheKt;
import kotlinx.serialization.internal.SerializerCache;

public final class ListSizeProvider implements Function0 {
    public final int kind;
    public final List items;

    public ListSizeProvider(List list, int kind) {
        this.kind = kind;
        items = list;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The size is read on each invoke, so changes made to the list afterwards show up. An
        // empty list gives 0 for kinds 0 to 8, and a null list fails with NullPointerException.
        List items = this.items;
        switch (kind) {
            case 0:
                return Integer.valueOf(items.size());
            case 1:
                return Integer.valueOf(items.size());
            case 2:
                return Integer.valueOf(items.size());
            case 3:
                return Integer.valueOf(items.size());
            case 4:
                return Integer.valueOf(items.size());
            case 5:
                return Integer.valueOf(items.size());
            case 6:
                return Integer.valueOf(items.size());
            case 7:
                return Integer.valueOf(items.size());
            case 8:
                return Integer.valueOf(items.size());
            // Needs a non-empty list whose first element is a KType; an empty list fails at get(0)
            // and any other element type throws ClassCastException.
            case 9:
                { SerializerCache cache = SerializersCacheKt.a;
                    return ((KType) items.get(0)).g(); }
            default:
            { SerializerCache cache = SerializersCacheKt.a;
                return ((KType) items.get(0)).g(); }
        }
    }
}
