/*
 * Holds a one-argument function and a string. Kind 0 calls the function with the string and
 * returns Unit, while any other kind passes both to ChoicePillKt.b and returns its result.
 */
package com.solsalio.allin.ui.page.assets.search;

import io.intercom.android.sdk.survey.ui.questiontype.choice.ChoicePillKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SearchPillClickAction implements Function0 {
    public final int kind;
    public final Function1 function;
    public final String query;

    public SearchPillClickAction(Function1 function, String query, int kind) {
        this.kind = kind;
        this.function = function;
        this.query = query;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.function.invoke(this.query);
                return Unit.INSTANCE;
            default:
                return ChoicePillKt.b(this.query, this.function);
        }
    }
}
