/*
 * Renders a label-value row in Compose from a content pair and two text styles. Variant 0 uses
 * OrderInfoRow from the order-confirm code; any other variant uses TpSlInfoRow from FuturesTpSlKt.
 */
package com.solsalio.allin.ui.dialog.trades.futures;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OrderTextContent implements Function2 {
    public final int variant;
    public final Pair content;
    public final TextStyle labelStyle;
    public final TextStyle valueStyle;
    public final int defaults;

    public OrderTextContent(Pair pair, TextStyle textStyle, TextStyle textStyle2, int i, int i2, int i3) {
        this.variant = i3;
        this.content = pair;
        this.labelStyle = textStyle;
        this.valueStyle = textStyle2;
        // Of the three constructor ints only this one is kept. It goes as the last argument of
        // both row functions, while the flags argument is fixed at updateChangedFlags(1).
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.variant) {
            case 0:
                int i = this.defaults;
                FuturesOrderConfirmKt.OrderInfoRow(this.content, this.labelStyle, this.valueStyle, composer, RecomposeScopeImplKt.updateChangedFlags(1), i);
                return Unit.INSTANCE;
            default:
                int i2 = this.defaults;
                FuturesTpSlKt.TpSlInfoRow(this.content, this.labelStyle, this.valueStyle, composer, RecomposeScopeImplKt.updateChangedFlags(1), i2);
                return Unit.INSTANCE;
        }
    }
}
