/*
 * Renders a point slider in Compose: variant 0 uses LeverageSlider and any other variant uses the
 * general PointSlider. The stored label, change callback, point list, modifier, three float sizes
 * and two long values are forwarded in the same order to either function. Changing the variant
 * therefore changes only which composable draws.
 */
package com.solsalio.allin.ui.dialog.trades.futures;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.solsalio.allin.ui.widgets.PointSliderKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SliderContent implements Function2 {
    public final int variant;
    public final String label;
    public final Function1 onValueChange;
    public final List points;
    public final Modifier modifier;
    /**
     * The three sizes keep constructor order and are passed by position, so reordering the
     * constructor arguments changes which size each slider parameter receives.
     */
    public final float firstSize;
    public final float secondSize;
    public final float thirdSize;
    public final long activeColor;
    public final long inactiveColor;

    /**
     * The first int parameter is not stored; only the last one, the variant, is kept.
     */
    public SliderContent(String str, Function1 function1, List list, Modifier modifier, float f, float f2, float f3, long j, long j2, int i, int i2) {
        this.variant = i2;
        this.label = str;
        this.onValueChange = function1;
        this.points = list;
        this.modifier = modifier;
        this.firstSize = f;
        this.secondSize = f2;
        this.thirdSize = f3;
        this.activeColor = j;
        this.inactiveColor = j2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.variant) {
            case 0:
                String str = this.label;
                Function1 function1 = this.onValueChange;
                List list = this.points;
                Modifier modifier = this.modifier;
                float f = this.firstSize;
                float f2 = this.secondSize;
                float f3 = this.thirdSize;
                long j = this.activeColor;
                long j2 = this.inactiveColor;
                // onValueChange is cast to StateSetter here, so for variant 0 the supplied
                // Function1 must be a StateSetter or a ClassCastException is thrown. The default
                // branch accepts any Function1.
                FuturesLeverageKt.LeverageSlider(str, (StateSetter) function1, list, modifier, f, f2, f3, j, j2, composer, RecomposeScopeImplKt.updateChangedFlags(3073));
                return Unit.INSTANCE;
            default:
                String str2 = this.label;
                Function1 function12 = this.onValueChange;
                List list2 = this.points;
                Modifier modifier2 = this.modifier;
                float f4 = this.firstSize;
                float f5 = this.secondSize;
                float f6 = this.thirdSize;
                long j3 = this.activeColor;
                long j4 = this.inactiveColor;
                // Both branches pass the same fixed flags value, updateChangedFlags(3073).
                PointSliderKt.PointSlider(str2, function12, list2, modifier2, f4, f5, f6, j3, j4, composer, RecomposeScopeImplKt.updateChangedFlags(3073));
                return Unit.INSTANCE;
        }
    }
}
