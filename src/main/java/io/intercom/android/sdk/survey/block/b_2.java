/*
 * Wraps four composable calls as Kotlin Function2 lambdas taking a Composer and an int, with kind
 * a choosing the target: 0 the attachment block, 1 the text block, 2 the validation error, and
 * anything else the ticket progress indicator. The stored modifier, value, long and two ints are
 * replayed unchanged on each invoke, with the caller's int appended last. The two later
 * constructors fix the kind at 1 or 3 and differ from the general one only in parameter order.
 */
package io.intercom.android.sdk.survey.block;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.blocks.lib.models.BlockAttachment;
import io.intercom.android.sdk.survey.ValidationError;
import io.intercom.android.sdk.survey.ui.components.validation.ValidationErrorComponentKt;
import io.intercom.android.sdk.tickets.TicketProgressIndicatorKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class b_2 implements Function2 {
    /** Selects which composable {@link #invoke(Object, Object)} calls. */
    public final int a;
    public final Modifier b;
    /**
     * Holds the kind-specific value: a BlockAttachment, String, ValidationStringError or List. The
     * cast in invoke throws ClassCastException if the value does not match the kind.
     */
    public final Object g;
    public final long c;
    public final int d;
    public final int f;

    public b_2(Modifier modifier, Object value, long color, int changed, int defaults, int kind) {
        a = kind;
        b = modifier;
        g = value;
        c = color;
        d = changed;
        f = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (a) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    BlockAttachment attachment = (BlockAttachment) this.g;
                    int changed = this.d;
                    int defaults = this.f;
                    return AttachmentBlockKt.b(b, attachment, c, changed, defaults, composer, intValue);
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    int changed = this.d;
                    int defaults = this.f;
                    return TextBlockKt.k((String) this.g, b, c, changed, defaults, composer, intValue);
                }
            case 2:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    ValidationError.ValidationStringError error = (ValidationError.ValidationStringError) this.g;
                    int changed = this.d;
                    int defaults = this.f;
                    return ValidationErrorComponentKt.a(b, error, c, changed, defaults, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    List items = (List) this.g;
                    int changed = this.d;
                    int defaults = this.f;
                    // TicketProgressIndicatorKt.c takes the long before the modifier, matching the
                    // argument order of the kind 3 constructor.
                    return TicketProgressIndicatorKt.c(items, c, b, changed, defaults, composer, intValue);
                }
        }
    }

    public b_2(String text, Modifier modifier, long color, int changed, int defaults) {
        a = 1;
        this.g = text;
        b = modifier;
        this.c = color;
        this.d = changed;
        this.f = defaults;
    }

    /**
     * Java picks this overload when the List comes first, so callers select the ticket progress
     * indicator by argument order rather than by passing a kind.
     */
    public b_2(List items, long color, Modifier modifier, int changed, int defaults) {
        a = 3;
        this.g = items;
        this.c = color;
        b = modifier;
        this.d = changed;
        this.f = defaults;
    }
}
