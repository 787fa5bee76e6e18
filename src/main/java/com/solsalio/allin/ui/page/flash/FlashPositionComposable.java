/*
 * Re-runs the ItemPosition composable for one flash position with its captured ratio, count and
 * click callback, using the composer it receives on recomposition.
 */
package com.solsalio.allin.ui.page.flash;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.data.FlashPosition;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FlashPositionComposable implements Function2 {

    public final FlashPosition position;
    public final double ratio;
    public final int count;
    public final Function0 onClick;
    public final int changed;

    public FlashPositionComposable(FlashPosition flashPosition, double d2, int i, Function0 function0, int i2) {
        this.position = flashPosition;
        this.ratio = d2;
        this.count = i;
        this.onClick = function0;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The stored changed flags are ORed with 1 and passed through updateChangedFlags before
        // the call, rather than being reused as they are.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Composer p0 = (Composer) obj;
        ((Integer) obj2).intValue();
        FlashPageKt.ItemPosition(this.position, this.ratio, this.count, this.onClick, p0, i);
        return Unit.INSTANCE;
    }
}
