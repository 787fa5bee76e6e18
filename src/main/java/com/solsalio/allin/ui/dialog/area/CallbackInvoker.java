/*
 * For types 0 to 28 invoke runs the stored callback once and returns Unit.a; any other type
 * instead hands the callback to ConversationItemKt.g and returns whatever that yields, without
 * running the callback itself. The handled branches differ only in null handling: type 9 alone
 * skips a null callback.
 */
package com.solsalio.allin.ui.dialog.area;

import io.intercom.android.sdk.m5.components.ConversationItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/* Invokes the wrapped callback; the variant is selected by type. */
public final class CallbackInvoker implements Function0 {
    /**
     * Fixed at construction; values 0 to 28 behave alike apart from type 9, while negative values
     * and values above 28 take the default branch.
     */
    public final int type;
    /**
     * Called without a null check for types 0 to 8 and 10 to 28, so a null value there throws
     * NullPointerException; type 9 checks for null first.
     */
    public final Function0 callback;

    public CallbackInvoker(Function0 function0, int i) {
        this.type = i;
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Set only in the default branch; the handled types return from inside the switch and
        // never reach the final return.
        Function0 function0;
        switch (this.type) {
            case 0:
                this.callback.invoke();
                return Unit.a;
            case 1:
                this.callback.invoke();
                return Unit.a;
            case 2:
                this.callback.invoke();
                return Unit.a;
            case 3:
                this.callback.invoke();
                return Unit.a;
            case 4:
                this.callback.invoke();
                return Unit.a;
            case 5:
                this.callback.invoke();
                return Unit.a;
            case 6:
                this.callback.invoke();
                return Unit.a;
            case 7:
                this.callback.invoke();
                return Unit.a;
            case 8:
                this.callback.invoke();
                return Unit.a;
            case 9:
                // A null callback makes type 9 return Unit.a without doing anything.
                Function0 function02 = this.callback;
                if (function02 != null) {
                    function02.invoke();
                }
                return Unit.a;
            case 10:
                this.callback.invoke();
                return Unit.a;
            case 11:
                this.callback.invoke();
                return Unit.a;
            case 12:
                this.callback.invoke();
                return Unit.a;
            case 13:
                this.callback.invoke();
                return Unit.a;
            case 14:
                this.callback.invoke();
                return Unit.a;
            case 15:
                this.callback.invoke();
                return Unit.a;
            case 16:
                this.callback.invoke();
                return Unit.a;
            case 17:
                this.callback.invoke();
                return Unit.a;
            case 18:
                this.callback.invoke();
                return Unit.a;
            case 19:
                this.callback.invoke();
                return Unit.a;
            case 20:
                this.callback.invoke();
                return Unit.a;
            case 21:
                this.callback.invoke();
                return Unit.a;
            case 22:
                this.callback.invoke();
                return Unit.a;
            case 23:
                this.callback.invoke();
                return Unit.a;
            case 24:
                this.callback.invoke();
                return Unit.a;
            case 25:
                this.callback.invoke();
                return Unit.a;
            case 26:
                this.callback.invoke();
                return Unit.a;
            case 27:
                this.callback.invoke();
                return Unit.a;
            case 28:
                this.callback.invoke();
                return Unit.a;
            default:
                function0 = this.callback;
                break;
        }
        // Only type values outside 0 to 28 reach this return, with the callback forwarded
        // unchanged.
        return ConversationItemKt.g(function0);
    }
}
