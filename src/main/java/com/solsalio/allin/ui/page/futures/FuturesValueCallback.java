/*
 * Binds a double to a one-argument callback so it can be fired with no arguments. Both branches
 * box the value as a Double and pass it on, so the type code does not change the result.
 */
package com.solsalio.allin.ui.page.futures;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FuturesValueCallback implements Function0 {
    public final int type;
    public final Function1 callback;
    public final double value;

    /**
     * The value is fixed at construction; later changes at the call site are not seen.
     */
    public FuturesValueCallback(Function1 function1, double d, int i) {
        this.type = i;
        this.callback = function1;
        this.value = d;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Double dValueOf;
        switch (this.type) {
            case 0:
                Function1 function1 = this.callback;
                dValueOf = Double.valueOf(this.value);
                function1.invoke(dValueOf);
                break;
            default:
                Function1 function12 = this.callback;
                dValueOf = Double.valueOf(this.value);
                function12.invoke(dValueOf);
                break;
        }
        return Unit.INSTANCE;
    }
}
